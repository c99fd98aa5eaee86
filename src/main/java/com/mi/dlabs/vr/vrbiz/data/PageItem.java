/*
 * Models one page of a grid layout: row and column counts plus a list of content items, read from
 * and written to JSON under "rows", "columns" and "pageItems". During parsing, each entry's
 * "contentType" decides whether it becomes a VideoResItem, an AppResItem or a plain ContentItem,
 * and the subclass then parses the entry's own JSON text. An optional override type, which must be
 * set before parsing, replaces the contentType of every resource-type entry. The constructors that
 * take a JSON string create the list first and then parse into it.
 */
package com.mi.dlabs.vr.vrbiz.data;

import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageItem implements JSONable, Serializable {
    protected int rows; // 页面的行数

    protected int columns; // 页面的列数

    protected List<ContentItem> itemList; // 内容列表

    /**
     * A value of -1 means no override. Any value of 0 or more replaces the contentType of entries
     * that ContentItem.isResourceType accepts, while other entries keep their own type.
     */
    protected int specificContentItemType = -1; // 特定的ContentItem类型

    public PageItem() {
        this.itemList = new ArrayList<>();
    }

    public PageItem(String jsonString) {
        this.itemList = new ArrayList<>();

        this.parseJSONString(jsonString);
    }

    public PageItem(int specificContentItemType, String jsonString) {
        this.itemList = new ArrayList<>();
        // This must run before parseJSONString, because parsing reads the override while it
        // classifies the entries.
        this.setSpecificContentItemType(specificContentItemType);

        this.parseJSONString(jsonString);
    }

    public int getRows() {
        return this.rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public List<ContentItem> getItemList() {
        return this.itemList;
    }

    public int getItemCount() {
        // Returns 0 instead of throwing when itemList is null.
        return itemList == null ? 0 : itemList.size();
    }

    public void setSpecificContentItemType(int specificContentItemType) {
        this.specificContentItemType = specificContentItemType;
    }

    @Override
    public String toJSONString() {
        return this.toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("rows", rows);
            jsonObject.put("columns", columns);

            JSONArray jsonArray = new JSONArray();
            for (ContentItem contentItem : itemList) {
                jsonArray.put(contentItem.toJSONObject());
            }
            jsonObject.put("pageItems", jsonArray);
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        return jsonObject;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        boolean parsed = false;

        // For a null or empty string, rows, columns and the list are left as they were and the
        // method returns false.
        if (!TextUtils.isEmpty(jsonString)) {
            // The list is cleared only for non-empty input. If a JSONException occurs partway
            // through, the entries added before it stay in the list, rows and columns may already
            // be updated, and the method returns false.
            itemList.clear();

            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                rows = jsonObject.optInt("rows", 0);
                columns = jsonObject.optInt("columns", 0);

                JSONArray jsonArray = jsonObject.optJSONArray("pageItems");
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // getInt throws when an entry has no "contentType". That ends the whole
                        // loop, not just this entry.
                        int contentType = jsonArray.getJSONObject(i).getInt("contentType");

                        if (specificContentItemType >= 0 && ContentItem.isResourceType(contentType)) {
                            contentType = specificContentItemType;
                        }

                        if (ContentItem.isVideoResourceType(contentType)) // 视频
                        {
                            // The entry is turned back into a string so the subclass constructor
                            // can run its own full parse over it.
                            VideoResItem VideoResItem = new VideoResItem(jsonArray.getJSONObject(i).toString());
                            itemList.add(VideoResItem);

                        } else if (ContentItem.isAppResourceType(contentType)) // 应用
                        {
                            AppResItem appResItem = new AppResItem(jsonArray.getJSONObject(i).toString());
                            itemList.add(appResItem);
                        } else {
                            ContentItem contentItem = new ContentItem(jsonArray.getJSONObject(i).toString());
                            itemList.add(contentItem);
                        }
                    }
                }

                parsed = true;
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }

        return parsed;
    }
}
