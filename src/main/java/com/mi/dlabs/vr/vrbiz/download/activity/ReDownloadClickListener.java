/*
 * Confirms a re-download. When the network is available, a RetryDownloadTask is posted to the
 * async thread through StorageUtils.checkNetworkAndRun.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.content.DialogInterface;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ReDownloadClickListener implements DialogInterface.OnClickListener {
    private DownloadCenterActivity activity;
    private DownloadRequest request;

    ReDownloadClickListener(DownloadCenterActivity activity, DownloadRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no network, nothing happens in this listener.
        if (StorageUtils.checkNetworkAvailable()) {
            StorageUtils.checkNetworkAndRun(activity, () -> {
                // Inside the lambda, this still refers to the listener, because a lambda does not
                // rebind this.
                ScreenInfo.getAsyncThread().postTimedTask(new RetryDownloadTask(this, request));
            });
        }
    }
}
