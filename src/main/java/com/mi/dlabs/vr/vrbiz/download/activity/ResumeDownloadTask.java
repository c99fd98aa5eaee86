/*
 * Timed task that resumes one download by passing its id, as a one-element array, to
 * DownloadRequestManager.resumeDownloads.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

final class ResumeDownloadTask extends TimedTask{
    /**
     * Only the download id is read, when the task runs.
     */
    private DownloadRequest request;

    ResumeDownloadTask(DownloadListAdapter downloadListAdapter, DownloadRequest downloadRequest) {
        request = downloadRequest;
    }

    @Override
    public final void run() {
        DownloadRequestManager.getInstance().resumeDownloads(new long[]{request.getDownloadId()});
    }

}
