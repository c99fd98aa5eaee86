/*
 * Represents one section of the 2D video main list as a database row. The row holds an id, a type,
 * a name, an update time, a hasMore flag, a grid size (columns and rows), a sort position and a
 * JSON string of items. Setting the items string normally parses it into itemList, choosing
 * VideoResItem, ZoneResItem or plain ContentItem for each element by its contentType. The Cursor
 * constructor, toContentValues and updateByContentValues share the same column names and the
 * inverted hasMore encoding, so a row round-trips through them. Two instances are equal when their
 * contentId and contentType match.
 */
package com.mi.dlabs.vr.vrbiz.video.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.MainListContent;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoMainList2DContent extends MainListContent implements DbEntity {
    public static final int SORT_INDEX_BOTTOM = 1;
    public static final int SORT_INDEX_TOP = 0;
    protected int columns;
    /**
     * This is the parsed form of itemsStr and stays null until a non-empty string is parsed. It
     * can lag behind itemsStr when setItemsStr(itemsStr, false) was used.
     */
    protected List<ContentItem> itemList;
    protected int rows;
    protected int sortIndex;

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return this.rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public List<ContentItem> getItemList() {
        return this.itemList;
    }

    /**
     * Returns 0 both when no list exists yet and when the list is empty.
     */
    public int getItemCount() {
        return this.itemList == null ? 0 : this.itemList.size();
    }

    /**
     * These checks compare contentType against fixed codes: 1 here, 8 for entry icons and 9 for
     * the all-zone case.
     */
    public boolean isBanner() {
        return this.contentType == 1;
    }

    public boolean isEntryIcon() {
        return this.contentType == 8;
    }

    public boolean isALLZone() {
        return this.contentType == 9;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public void setItemsStr(String itemsStr) {
        setItemsStr(itemsStr, true);
    }

    /**
     * Passing false stores the raw string only and leaves itemList as it was. The one-argument
     * overload always parses.
     */
    public void setItemsStr(String itemsStr, boolean parse) {
        this.itemsStr = itemsStr;
        if (parse) {
            parseItemsStr();
        }
    }

    private void parseItemsStr() {
        // A null or empty string empties any list from an earlier parse.
        if (!TextUtils.isEmpty(this.itemsStr)) {
            // The list is reused rather than replaced, so a caller already holding the result of
            // getItemList sees it refilled.
            if (this.itemList == null) {
                this.itemList = new ArrayList();
            } else {
                this.itemList.clear();
            }
            ContentItem item;
            // A malformed array or element stops the loop there: items added before the failure
            // stay in the list, and the error is only logged. For example, with three elements
            // where the second lacks contentType, itemList ends with just the first.
            try {
                JSONArray array = new JSONArray(this.itemsStr);
                int i = 0;
                while (i < array.length()) {
                    // Resource types are tested before zone types, so a code that passes both
                    // checks becomes a VideoResItem.
                    if (ContentItem.isResourceType(array.getJSONObject(i).getInt("contentType"))) {
                        ContentItem videoResItem = new VideoResItem(array.getJSONObject(i).toString());
                        this.itemList.add(videoResItem);
                    } else if (ContentItem.isZoneType(array.getJSONObject(i).getInt("contentType"))) {
                        item = new ZoneResItem(array.getJSONObject(i).toString());
                        this.itemList.add(item);
                    } else {
                        item = new ContentItem(array.getJSONObject(i).toString());
                        this.itemList.add(item);
                    }
                    i++;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        } else if (this.itemList != null) {
            this.itemList.clear();
        }
    }

    /**
     * A new instance gets a fresh local id from ColumnHelper.nextBaseId, whereas the Cursor
     * constructor takes _id from the row.
     */
    public VideoMainList2DContent() {
        this.type = 0;
        this.localId = ColumnHelper.nextBaseId();
    }

    public VideoMainList2DContent(Cursor cursor) {
        this.type = 0;
        this.localId = cursor.getLong(ColumnHelper.getColumnIndex("_id"));
        this.contentId = cursor.getLong(ColumnHelper.getColumnIndex("contentId"));
        this.contentType = cursor.getInt(ColumnHelper.getColumnIndex("contentType"));
        this.lastUpdateTime = cursor.getLong(ColumnHelper.getColumnIndex("lastUpdateTime"));
        this.contentName = cursor.getString(ColumnHelper.getColumnIndex("contentName"));
        // A column value of 0 becomes true and any other value becomes false, which matches how
        // toContentValues writes the flag.
        this.hasMore = cursor.getInt(ColumnHelper.getColumnIndex("hasMore")) == 0;
        // Parse failures are logged rather than thrown, so construction still goes on to read
        // sortIndex, columns and rows.
        setItemsStr(cursor.getString(ColumnHelper.getColumnIndex("items")));
        this.sortIndex = cursor.getInt(ColumnHelper.getColumnIndex("sortIndex"));
        this.columns = cursor.getInt(ColumnHelper.getColumnIndex("columns"));
        this.rows = cursor.getInt(ColumnHelper.getColumnIndex("rows"));
    }

    /**
     * Unlike the no-argument constructor, this one does not call nextBaseId, so localId is set
     * only from an _id key if one is present.
     */
    public VideoMainList2DContent(ContentValues contentValues) {
        this.type = 0;
        updateByContentValues(contentValues);
    }

    @Override
    public ContentValues toContentValues() {
        // hasMore is stored inverted: 0 means more items are available
        int hasMoreFlag = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Long.valueOf(this.localId));
        contentValues.put("contentId", Long.valueOf(this.contentId));
        contentValues.put("contentType", Integer.valueOf(this.contentType));
        contentValues.put("lastUpdateTime", Long.valueOf(this.lastUpdateTime));
        contentValues.put("contentName", StringUtils.nullToEmpty(this.contentName));
        // For example, hasMore true writes 0 and false writes 1.
        if (!this.hasMore) {
            hasMoreFlag = 1;
        }
        contentValues.put("hasMore", Integer.valueOf(hasMoreFlag));
        contentValues.put("items", StringUtils.nullToEmpty(this.itemsStr));
        contentValues.put("sortIndex", Integer.valueOf(this.sortIndex));
        contentValues.put("columns", Integer.valueOf(this.columns));
        contentValues.put("rows", Integer.valueOf(this.rows));
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        // A null argument changes nothing. Only keys that are present are applied, and items is
        // re-parsed whenever it is present.
        if (contentValues != null) {
            if (contentValues.containsKey("_id")) {
                this.localId = contentValues.getAsLong("_id").longValue();
            }
            if (contentValues.containsKey("contentId")) {
                this.contentId = contentValues.getAsLong("contentId").longValue();
            }
            if (contentValues.containsKey("contentType")) {
                this.contentType = contentValues.getAsInteger("contentType").intValue();
            }
            if (contentValues.containsKey("lastUpdateTime")) {
                this.lastUpdateTime = contentValues.getAsLong("lastUpdateTime").longValue();
            }
            if (contentValues.containsKey("contentName")) {
                this.contentName = contentValues.getAsString("contentName");
            }
            if (contentValues.containsKey("hasMore")) {
                boolean more;
                // Any nonzero stored value, not just 1, reads as having no more items.
                if (contentValues.getAsInteger("hasMore").intValue() == 0) {
                    more = true;
                } else {
                    more = false;
                }
                this.hasMore = more;
            }
            if (contentValues.containsKey("items")) {
                setItemsStr(contentValues.getAsString("items"));
            }
            if (contentValues.containsKey("sortIndex")) {
                this.sortIndex = contentValues.getAsInteger("sortIndex").intValue();
            }
            if (contentValues.containsKey("columns")) {
                this.columns = contentValues.getAsInteger("columns").intValue();
            }
            if (contentValues.containsKey("rows")) {
                this.rows = contentValues.getAsInteger("rows").intValue();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoMainList2DContent other = (VideoMainList2DContent) obj;
        // Equality ignores localId, name, items and layout, comparing the same two fields that
        // MainList2DDao returns as its key columns.
        if (this.contentId == other.contentId && this.contentType == other.contentType) {
            return true;
        }
        return false;
    }
}
