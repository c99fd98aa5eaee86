package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

/**
 * Callback that hands over one 3D module item as a VideoMainList3DContent.
 */
public interface Module3DListener {
    /**
     * @param module 3D 的 Module Item
     */
    void onGetVideo3DModule(VideoMainList3DContent module);
}
