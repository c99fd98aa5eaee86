package com.mi.dlabs.vr.vrbiz.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One special topic: its description, header image and items. Each item is built as the subclass
 * its contentType selects: videos become VideoResItem, apps and plain resources AppResItem, and
 * anything else a ContentItem.
 */
public class SpecialTopicInfo {
    protected String description;

    protected String thumbnailUrl;

    protected List<ContentItem> topicItemsList = new ArrayList<ContentItem>();

    public SpecialTopicInfo() {
    }

    /**
     * data is the "data" object of the topic reply. A malformed item throws, and the callers then
     * report the topic as failed.
     */
    public SpecialTopicInfo(JSONObject data) throws JSONException {
        description = data.optString("description");
        thumbnailUrl = data.optString("thumbnailUrl");
        JSONArray items = data.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int contentType = item.getInt("contentType");
                if (ContentItem.isVideoResourceType(contentType)) {
                    topicItemsList.add(new VideoResItem(item.toString()));
                } else if (ContentItem.isAppResourceType(contentType) || ContentItem.isResourceType(contentType)) {
                    topicItemsList.add(new AppResItem(item.toString()));
                } else {
                    topicItemsList.add(new ContentItem(item.toString()));
                }
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<ContentItem> getTopicItemsList() {
        return topicItemsList;
    }
}
