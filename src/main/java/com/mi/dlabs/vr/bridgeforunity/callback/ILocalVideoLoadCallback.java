package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.bridgeforunity.data.UnityVideoItem;

import java.util.ArrayList;

/**
 * Implemented on the Unity side (AndroidJavaProxy) and installed through UnityCallback.
 */
public interface ILocalVideoLoadCallback {
    void localVideoLoadCompleted(ArrayList<UnityVideoItem> videoList);

    void localVideoInfoChanged(ArrayList<UnityVideoItem> changedVideoList);
}
