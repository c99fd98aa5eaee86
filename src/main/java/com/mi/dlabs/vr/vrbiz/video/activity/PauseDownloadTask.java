/*
 * Background task that pauses this video's download when its request is in status 1, then restarts
 * progress polling so the button shows the change.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

final class PauseDownloadTask extends TimedTask {
    private DownloadStatusAction owner;
    private VideoDetailInfo info;

    PauseDownloadTask(DownloadStatusAction owner, VideoDetailInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        if (info != null) {
            DownloadRequest request = DownloadRequestBuilder.findByRemoteId(info.getId(), 1);
            // Any other status, a missing request or a null info leaves the download untouched and
            // skips the polling restart.
            if (request != null && request.getDownloadStatus() == 1) {
                DownloadRequestManager.getInstance().pauseDownloads(new long[]{request.getDownloadId()});
                // 启动进度线程刷新
                owner.activity.refreshThread.resume();
            }
        }
    }
}
