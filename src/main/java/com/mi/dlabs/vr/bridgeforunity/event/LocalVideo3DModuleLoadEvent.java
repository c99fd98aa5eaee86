/*
 * Event pairing a request key with locally loaded 3D video module content, matching
 * localVideo3DModuleLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

public class LocalVideo3DModuleLoadEvent {

    public String key;
    public VideoMainList3DContent data;

    public LocalVideo3DModuleLoadEvent(String key, VideoMainList3DContent data) {
        this.key = key;
        this.data = data;
    }
}
