/*
 * Declares three callbacks: a path string, two long counts, and no argument.
 */
package com.mi.dlabs.vr.vrbiz.http;

public interface DownloadListener {
    void onCompleted(String path);

    void onDownloaded(long downloaded, long total);

    void onFailed();
}
