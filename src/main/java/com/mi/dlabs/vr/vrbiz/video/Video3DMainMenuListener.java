package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface Video3DMainMenuListener {

    /**
     * Get the main menu data of 3D video.
     * 
     * @param content The main menu data of 3D video.
     */
    public void onGetVideo3DMainMenu(VideoMainList3DContent content);
}
