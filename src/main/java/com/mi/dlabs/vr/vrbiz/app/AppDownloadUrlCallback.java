/*
 * Callback receiving a download URL together with its file size.
 */
package com.mi.dlabs.vr.vrbiz.app;

public interface AppDownloadUrlCallback {

    public void onGetAppDownloadUrl(String url, long fileSize);

}
