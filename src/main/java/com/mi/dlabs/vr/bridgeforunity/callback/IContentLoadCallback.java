/*
 * Callback contract through which 3D video content loads report completion, split by remote or
 * local source and by main tab, module or paged more-list; each call carries the request key and
 * loaded content.
 */
package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

public interface IContentLoadCallback {

    void remoteVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data);

    void localVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data);

    void remoteVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data);

    void localVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data);

    /**
     * Only the remote more-list load reports hasMoreData, telling the receiver whether another
     * page can be requested.
     */
    void remoteVideo3DMoreListLoadedCompleted(String key, VideoMainList3DContent data, boolean hasMoreData);

}
