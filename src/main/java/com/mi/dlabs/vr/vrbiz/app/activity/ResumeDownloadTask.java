/*
 * Async task that looks up this app's download request and, if its status is 1, pauses it through
 * the download manager and restarts the status poller so the screen shows the change.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

/*package*/ final class ResumeDownloadTask extends TimedTask {

    private AppDetailInfo info;
    private AppDetailLoadTask parent;

    /*package*/ ResumeDownloadTask(AppDetailLoadTask parent, AppDetailInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        DownloadRequest request = null;
        // Type 3 is used when the activity's resumed flag is set, type 2 otherwise, as in
        // PauseDownloadTask.
        if (parent.activity.resumed) {
            request = DownloadRequestBuilder.findByRemoteId(info.getId(), 3);
        } else {
            request = DownloadRequestBuilder.findByRemoteId(info.getId(), 2);
        }
        // Any other status, or a missing request, leaves the download untouched.
        if (request != null && request.getDownloadStatus() == 1) {
            DownloadRequestManager.getInstance().pauseDownloads(new long[]{request.getDownloadId()});
            parent.activity.refreshThread.resume();
        }
    }
}
