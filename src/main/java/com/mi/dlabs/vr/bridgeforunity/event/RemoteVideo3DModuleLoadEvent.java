/*
 * Event pairing a request key with remotely loaded 3D video module content, matching
 * remoteVideo3DModuleLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

public class RemoteVideo3DModuleLoadEvent {

    public String key;
    public VideoMainList3DContent data;

    public RemoteVideo3DModuleLoadEvent(String key, VideoMainList3DContent data) {
        this.key = key;
        this.data = data;
    }
}
