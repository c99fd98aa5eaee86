/*
 * Confirms a delete dialog by starting a DeleteDownloadTask on the IO executor. The button index
 * is ignored. The task reads the activity and the request through these package-visible fields.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.content.DialogInterface;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final DownloadCenterActivity activity;
    final DownloadRequest request;

    DeleteClickListener(DownloadCenterActivity activity, DownloadRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The deletion touches the database and files, so it runs off the main thread.
        AsyncExecutors.executeOnIo(new DeleteDownloadTask(this), new Void[0]);
    }
}
