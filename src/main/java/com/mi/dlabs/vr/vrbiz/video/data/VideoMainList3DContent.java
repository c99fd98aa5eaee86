/*
 * Holds one 3D video main-list section and maps it to and from a database row, a ContentValues set
 * and a JSON list of page items. The cursor constructor, updateByContentValues and setItemsStr all
 * store the raw items string and reparse it into pageItemList, except setItemsStr with needParse
 * false. The boolean flags are written with true as 0 and read back with 0 as true, so a row
 * written by toContentValues reads back with the same flags. Equality rests on contentId and
 * contentType alone.
 */
package com.mi.dlabs.vr.vrbiz.video.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.vr.vrbiz.data.MainListContent;
import com.mi.dlabs.vr.vrbiz.data.PageItem;
import com.mi.dlabs.vr.vrbiz.video.dao.VideoModuleCache;

import java.util.ArrayList;

import org.json.JSONArray;

public class VideoMainList3DContent extends MainListContent implements DbEntity {
    /**
     * Parsed form of itemsStr, cleared and refilled on each parse, so it mirrors itemsStr only as
     * of the last parse.
     */
    protected final ArrayList<PageItem> pageItemList = new ArrayList<PageItem>();

    public VideoMainList3DContent() {
        super();
        this.type = 0;
        // A fresh object takes its local id from VideoModuleCache; the cursor constructor takes it
        // from the row instead.
        this.localId = VideoModuleCache.nextBaseId();
    }

    public VideoMainList3DContent(ContentValues conditions) {
        super();
        this.type = 0;
        // localId is set here only when the values carry an "_id" key.
        this.updateByContentValues(conditions);
    }

    public VideoMainList3DContent(Cursor cursor) {
        super();
        this.type = 0;
        // Column positions are looked up by name through VideoModuleCache rather than asked of
        // this cursor.
        this.localId = cursor.getLong(VideoModuleCache.getColumnIndex("_id"));
        this.contentId = cursor.getLong(VideoModuleCache.getColumnIndex("contentId"));
        this.contentType = cursor.getInt(VideoModuleCache.getColumnIndex("contentType"));
        this.lastUpdateTime = cursor.getLong(VideoModuleCache.getColumnIndex("lastUpdateTime"));
        this.contentName = cursor.getString(VideoModuleCache.getColumnIndex("contentName"));
        this.hasMore = cursor.getInt(VideoModuleCache.getColumnIndex("hasMore")) == 0;
        this.hasLayout = cursor.getInt(VideoModuleCache.getColumnIndex("hasLayout")) == 0;
        // contentType must already be read before this line, because parsing picks the PageItem
        // form from contentType.
        this.setItemsStr(cursor.getString(VideoModuleCache.getColumnIndex("items")));
    }

    public ArrayList<PageItem> getPageItemList() {
        return pageItemList;
    }

    public int getPageItemCount() {
        return pageItemList == null ? 0 : pageItemList.size();
    }

    @Override
    public void setItemsStr(String itemsStr) {
        this.setItemsStr(itemsStr, true);
    }

    /**
     * With needParse false only the string is stored, and pageItemList keeps its old items until a
     * later parse.
     */
    public void setItemsStr(String itemsStr, boolean needParse) {
        this.itemsStr = itemsStr;
        if (needParse) {
            parseItemsStr();
        }
    }

    private void parseItemsStr() {
        pageItemList.clear();
        if (!TextUtils.isEmpty(itemsStr)) {
            try {
                JSONArray jsonArray = new JSONArray(itemsStr);
                // Each array element becomes one PageItem: contentType 0 uses the one-argument
                // form, and any other type also passes 6.
                for (int i=0; i<jsonArray.length(); i++) {
                    if(this.contentType == 0){
                        pageItemList.add(new PageItem(jsonArray.getJSONObject(i).toString()));
                    }else {
                        pageItemList.add(new PageItem(6, jsonArray.getJSONObject(i).toString()));
                    }
                }
            } catch (Exception e) {
                // The list keeps what was parsed before the failure: if element 2 of five is not
                // an object, items 0 and 1 stay and the rest are dropped.
                Logger2.logException(e);
            }
        }
    }

    @Override
    public String toString() {
        return "VideoMainList3DContent{" +
                "_id=" + localId +
                ", contentId=" + contentId +
                ", contentName=" + contentName +
                ", contentType=" + contentType +
                ", hasLayout=" + hasLayout +
                ", hasMore=" + hasMore +
                ", lastUpdateTime=" + lastUpdateTime +
                ", itemsStr=" + itemsStr +
                '}';
    }


    // ~~~DbEntity~~~
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", this.localId);
        contentValues.put("contentId", this.contentId);
        contentValues.put("contentType", this.contentType);
        contentValues.put("lastUpdateTime", this.lastUpdateTime);
        contentValues.put("contentName", StringUtils.nullToEmpty(this.contentName));
        // true is stored as 0 and false as 1, the mirror of the readers, which treat 0 as true.
        contentValues.put("hasMore", this.hasMore ? 0 : 1);
        contentValues.put("hasLayout", this.hasLayout ? 0 : 1);
        // A null string is stored as empty, so a null contentName or itemsStr reads back as an
        // empty string.
        contentValues.put("items", StringUtils.nullToEmpty(this.itemsStr));
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues != null) {
            // Only keys present in the set are applied, and absent keys leave their fields
            // unchanged.
            if (contentValues.containsKey("_id")) this.localId = contentValues.getAsLong("_id");
            if (contentValues.containsKey("contentId")) this.contentId = contentValues.getAsLong("contentId");
            if (contentValues.containsKey("contentType")) this.contentType = contentValues.getAsInteger("contentType");
            if (contentValues.containsKey("lastUpdateTime")) this.lastUpdateTime = contentValues.getAsLong("lastUpdateTime");
            if (contentValues.containsKey("contentName")) this.contentName = contentValues.getAsString("contentName");
            if (contentValues.containsKey("hasMore")) this.hasMore = contentValues.getAsInteger("hasMore") == 0;
            if (contentValues.containsKey("hasLayout")) this.hasLayout = contentValues.getAsInteger("hasLayout") == 0;
            // items is applied after contentType, so a set carrying both parses the items with the
            // new type.
            if (contentValues.containsKey("items")) this.setItemsStr(contentValues.getAsString("items"));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                VideoMainList3DContent info = (VideoMainList3DContent) o;
                // Two sections with the same contentId and contentType are equal even if their
                // names, items or local ids differ.
                return this.contentId == info.contentId && this.contentType == info.contentType;
            }
        }
        return true;
    }
}
