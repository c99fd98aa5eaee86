/*
 * Background task that resumes this video's download when its request is in status 4. It then
 * restarts progress polling and shows a "downloading" toast on the main thread.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ResumeDownloadTask extends TimedTask {
    private ConfirmDownloadAction owner;
    private VideoDetailInfo info;

    ResumeDownloadTask(ConfirmDownloadAction owner, VideoDetailInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        if (info != null) {
            DownloadRequest request = DownloadRequestBuilder.findByRemoteId(info.getId(), 1);
            // For any other status, a missing request or a null info, nothing runs: there is no
            // resume, no polling and no toast.
            if (request != null && request.getDownloadStatus() == 4) {
                DownloadRequestManager.getInstance().resumeDownloads(new long[]{request.getDownloadId()});
                // 启动进度线程刷新
                owner.activity.refreshThread.resume();
                // 显示正在下载提示
                ScreenInfo.getMainHandler().post(() -> StorageUtils.showToastResource(R.string.is_downloading_and_wait_with_dot));
            }
        }
    }
}
