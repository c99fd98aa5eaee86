/*
 * Event pairing a request key with a recommended content item list, the same list
 * LauncherRecommendData wraps.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.data.ContentItem;

import java.util.List;

public class ThorLauncherRecommendLoadEvent {

    public String key;
    public List<ContentItem> recommendData;

    public ThorLauncherRecommendLoadEvent(String key, List<ContentItem> recommendData) {
        this.key = key;
        this.recommendData = recommendData;
    }
}
