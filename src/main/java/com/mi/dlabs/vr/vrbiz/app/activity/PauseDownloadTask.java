/*
 * Async task that looks up this app's download request and, if its status is 4, resumes it through
 * the download manager, restarts the status poller and shows a "downloading" toast on the main
 * handler. A null info does nothing.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

/*package*/ final class PauseDownloadTask extends TimedTask {

    private AppDetailInfo info;
    private NetworkCheckTask parent;

    /*package*/ PauseDownloadTask(NetworkCheckTask parent, AppDetailInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        if (this.info != null) {
            DownloadRequest request = null;
            // The request type follows the activity's resumed flag, which StatusRefreshHandler
            // sets: 3 when it is true and 2 otherwise.
            if (parent.activity.resumed) {
                request = DownloadRequestBuilder.findByRemoteId(this.info.getId(), 3);
            } else {
                request = DownloadRequestBuilder.findByRemoteId(this.info.getId(), 2);
            }
            // Requests in any other status, and apps with no request, are left as they are.
            if (request != null && request.getDownloadStatus() == 4) {
                // The poller restarts before the resume call, so the next status read can pick up
                // the change.
                parent.activity.refreshThread.resume();
                DownloadRequestManager.getInstance().resumeDownloads(new long[]{request.getDownloadId()});
                ScreenInfo.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtils.showToastResource(R.string.is_downloading_and_wait_with_dot);
                    }
                });
            }
        }
    }
}
