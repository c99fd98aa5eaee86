/*
 * Implements DownloadListener with empty callbacks, for downloads whose progress and result
 * callbacks are not needed.
 */
package com.mi.dlabs.vr.vrbiz.device;

import com.mi.dlabs.vr.vrbiz.http.DownloadListener;

final class NoOpDownloadListener implements DownloadListener {
    @Override
    public final void onFailed() {
    }

    @Override
    public final void onDownloaded(long fileSize, long current) {
    }

    @Override
    public final void onCompleted(String path) {
    }
}
