package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.bridgeforunity.data.ImageData;

/**
 * Implemented on the Unity side (AndroidJavaProxy) and installed through UnityCallback.
 */
public interface IImageLoadCallback {
    void imageLoadedCompleted(String key, ImageData imageData);
}
