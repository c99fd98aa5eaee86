/*
 * Holds one 2D main-list section: a grid size in columns and rows, a sort index, and a JSON string
 * of items that is parsed into ContentItem or AppResItem objects. It moves between a database row
 * and the object in three ways. A Cursor constructor reads columns at indexes from
 * AppMainList2DContentBiz, toContentValues writes the same keys, and updateByContentValues copies
 * back only the keys present. Every shown path that loads the items string goes through
 * setItemsStr, so itemList is rebuilt from itemsStr whenever a row or ContentValues is loaded.
 * hasMore is stored inverted: 0 in the column means true.
 */
package com.mi.dlabs.vr.vrbiz.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.vr.vrbiz.app.biz.AppMainList2DContentBiz;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.MainListContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppMainList2DContent extends MainListContent implements DbEntity {

    /**
     * Values meant for sortIndex; the shown code stores sortIndex as given and never compares it
     * with these.
     */
    public static final int SORT_INDEX_TOP = 0;
    public static final int SORT_INDEX_BOTTOM = 1;

    /**
     * Parsed form of itemsStr. It is null until the first non-empty parse, and after that it is
     * cleared and refilled in place rather than replaced.
     */
    protected List<ContentItem> itemList;
    // 列的总个数
    protected int columns;
    // 行的总个数
    protected int rows;

    protected int sortIndex;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public List<ContentItem> getItemList() {
        return itemList;
    }

    /**
     * Gives 0 both when itemList was never built and when it was emptied, so callers need not
     * check for null.
     */
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * True only when contentType is exactly 1; isEntryIcon below tests for 8 the same way.
     */
    public boolean isBanner() {
        if (contentType == 1)
            return true;
        else
            return false;
    }

    public boolean isEntryIcon() {
        if (contentType == 8)
            return true;
        else
            return false;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public void setItemsStr(String items) {
        setItemsStr(items, true);
    }

    /**
     * With pasrseImmediately false only itemsStr changes, and itemList keeps the items of the
     * previous parse until a later call parses again.
     */
    public void setItemsStr(String items, boolean pasrseImmediately) {
        itemsStr = items;
        if (pasrseImmediately)
            parseItemsStr();
    }

    private void parseItemsStr() {
        // An empty or null string returns early, after emptying an itemList parsed earlier.
        if (TextUtils.isEmpty(itemsStr)) {
            if (itemList != null)
                itemList.clear();
            return;
        }

        // Reuses the existing list, so a reference already returned by getItemList sees the new
        // items.
        if (itemList == null)
            itemList = new ArrayList<>();
        else
            itemList.clear();

        try {
            JSONArray jsItems = new JSONArray(itemsStr);
            for (int i = 0; i < jsItems.length(); i++) {
                // Each element's own contentType decides its class: resource types become
                // AppResItem and the rest become plain ContentItem. Both are built from the
                // element re-serialized as a JSON string.
                int resourceType = jsItems.getJSONObject(i).getInt("contentType");
                if (ContentItem.isResourceType(resourceType)) {
                    AppResItem appResItem = new AppResItem(jsItems.getJSONObject(i).toString());
                    itemList.add(appResItem);
                } else {
                    ContentItem contentItem = new ContentItem(jsItems.getJSONObject(i).toString());
                    itemList.add(contentItem);
                }
            }
        } catch (Exception e) {
            // Any parse error, such as bad JSON or an element without an int contentType, is only
            // logged. Items added before the failing element stay in itemList, so the list can
            // hold fewer items than the string.
            Logger2.logException(e);
        }
    }

    /**
     * A new in-memory entry gets type 1 and a fresh localId from
     * AppMainList2DContentBiz.nextBaseId().
     */
    public AppMainList2DContent() {
        type = 1;
        localId = AppMainList2DContentBiz.nextBaseId();
    }

    /**
     * Reads every column at the index AppMainList2DContentBiz.deleteByKey returns for its name.
     * The items column is parsed into itemList right here, through setItemsStr.
     */
    public AppMainList2DContent(Cursor cursor) {
        type = 1;
        localId = cursor.getLong(AppMainList2DContentBiz.deleteByKey("_id"));
        contentId = cursor.getLong(AppMainList2DContentBiz.deleteByKey("contentId"));
        contentType = cursor.getInt(AppMainList2DContentBiz.deleteByKey("contentType"));
        lastUpdateTime = cursor.getLong(AppMainList2DContentBiz.deleteByKey("lastUpdateTime"));
        contentName = cursor.getString(AppMainList2DContentBiz.deleteByKey("contentName"));
        // A column value of 0 maps to hasMore true, matching toContentValues, which writes 0 for
        // true and 1 for false.
        hasMore = cursor.getInt(AppMainList2DContentBiz.deleteByKey("hasMore")) == 0;
        setItemsStr(cursor.getString(AppMainList2DContentBiz.deleteByKey("items")));
        sortIndex = cursor.getInt(AppMainList2DContentBiz.deleteByKey("sortIndex"));

        columns = cursor.getInt(AppMainList2DContentBiz.deleteByKey("columns"));
        rows = cursor.getInt(AppMainList2DContentBiz.deleteByKey("rows"));
    }

    public AppMainList2DContent(ContentValues cv) {
        type = 1;
        updateByContentValues(cv);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // Puts the same ten keys the Cursor constructor reads. It stores the raw itemsStr rather
        // than itemList, so the items are re-parsed through setItemsStr when the row is loaded.
        cv.put("_id", localId);
        cv.put("contentId", contentId);
        cv.put("contentType", contentType);
        cv.put("lastUpdateTime", lastUpdateTime);
        cv.put("contentName", StringUtils.toDbValue(contentName));
        cv.put("hasMore", hasMore ? 0 : 1);
        cv.put("items", StringUtils.toDbValue(itemsStr));
        cv.put("sortIndex", sortIndex);
        cv.put("columns", columns);
        cv.put("rows", rows);
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null cv leaves the object unchanged. Otherwise only keys present in cv overwrite
        // fields, so a partial cv updates just those fields.
        if (cv == null)
            return;

        if (cv.containsKey("_id"))
            this.localId = cv.getAsLong("_id");
        if (cv.containsKey("contentId"))
            this.contentId = cv.getAsLong("contentId");
        if (cv.containsKey("contentType"))
            this.contentType = cv.getAsInteger("contentType");
        if (cv.containsKey("lastUpdateTime"))
            this.lastUpdateTime = cv.getAsLong("lastUpdateTime");
        if (cv.containsKey("contentName"))
            this.contentName = cv.getAsString("contentName");
        if (cv.containsKey("hasMore"))
            this.hasMore = cv.getAsInteger("hasMore") == 0;
        // Goes through setItemsStr, so itemList is re-parsed together with the string.
        if (cv.containsKey("items"))
            this.setItemsStr(cv.getAsString("items"));
        if (cv.containsKey("sortIndex"))
            this.sortIndex = cv.getAsInteger("sortIndex");

        if (cv.containsKey("columns"))
            this.columns = cv.getAsInteger("columns");
        if (cv.containsKey("rows"))
            this.rows = cv.getAsInteger("rows");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppMainList2DContent that = (AppMainList2DContent) o;
        // Two entries are equal when contentId and contentType match, whatever their items, grid
        // size or localId. The getClass check makes an instance of a subclass unequal to this
        // class.
        return contentId == that.contentId && contentType == that.contentType;
    }
}
