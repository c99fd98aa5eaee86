package com.mi.dlabs.vr.bridgeforunity.callback;

/**
 * Implemented on the Unity side (AndroidJavaProxy) and installed through UnityCallback.
 */
public interface ILocalVideoScanCallback {
    void localVideoScanCompleted();
}
