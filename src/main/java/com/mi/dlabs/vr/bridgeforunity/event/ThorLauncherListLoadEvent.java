/*
 * Event carrying one page of launcher list content with its key and source type; hasMore tells
 * whether another page can be requested, as in remoteLauncherListLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;

public class ThorLauncherListLoadEvent {

    public String key;
    public int sourceType;
    public MainList3DContent data;
    public boolean hasMore;

    public ThorLauncherListLoadEvent(String key, int sourceType, MainList3DContent data, boolean hasMore) {
        this.key = key;
        this.sourceType = sourceType;
        this.data = data;
        this.hasMore = hasMore;
    }
}
