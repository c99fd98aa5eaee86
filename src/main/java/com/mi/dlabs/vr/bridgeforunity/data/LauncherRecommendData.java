/*
 * Holds a recommended content item list; the constructor stores the given reference without
 * copying, and the getter returns that same reference, possibly null.
 */
package com.mi.dlabs.vr.bridgeforunity.data;

import com.mi.dlabs.vr.vrbiz.data.ContentItem;

import java.util.List;

public class LauncherRecommendData {
    private List<ContentItem> recommendDataList;

    public LauncherRecommendData(List<ContentItem> recommendDataList) {
        this.recommendDataList = recommendDataList;
    }

    public List<ContentItem> getRecommendDataList() {
        return recommendDataList;
    }

}
