/*
 * Bundles a key string, a requested width and height, and a local path into public fields set by
 * the constructor.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class UnityImageLoadEvent {

    public String key;
    public int reqWidth;
    public int reqHeight;
    public String localPath;

    public UnityImageLoadEvent(String key, int reqWidth, int reqHeight, String localPath) {
        this.key = key;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.localPath = localPath;
    }
}
