/*
 * Defines the callback that receives a video's download URL as a string.
 */
package com.mi.dlabs.vr.vrbiz.video;

public interface DownloadUrlListener {
    void onGetVideoDownloadUrl(String downloadUrl);
}
