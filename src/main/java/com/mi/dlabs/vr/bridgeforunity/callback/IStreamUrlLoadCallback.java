package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.bridgeforunity.data.StreamUrlData;

/**
 * Implemented on the Unity side (AndroidJavaProxy) and installed through UnityCallback.
 */
public interface IStreamUrlLoadCallback {
    void streamUrlLoadedCompleted(String key, StreamUrlData data);
}
