/*
 * Event carrying one remotely loaded page of 3D video content with its key; hasMore tells whether
 * another page can be requested.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

public class RemoteVideo3DMoreListLoadEvent {

    public String key;
    public VideoMainList3DContent data;
    public boolean hasMore;

    public RemoteVideo3DMoreListLoadEvent(String key, VideoMainList3DContent data, boolean hasMore) {
        this.key = key;
        this.data = data;
        this.hasMore = hasMore;
    }
}
