/*
 * Click handler that resumes this video's download, off the main thread, on a throttled click.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class ConfirmDownloadAction extends ThrottledClickListener {
    final VideoDetailInfoActivity activity;

    ConfirmDownloadAction(VideoDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        VideoDetailInfo detailInfo = activity.detailInfo;
        // Nothing happens unless a network is available; the task captures detailInfo as it stood
        // at click time, and it may be null.
        if (StorageUtils.checkNetworkAvailable()) {
            StorageUtils.checkNetworkAndRun(activity, () -> ScreenInfo.getAsyncThread().postTimedTask(new ResumeDownloadTask(this, detailInfo)));
        }
    }
}
