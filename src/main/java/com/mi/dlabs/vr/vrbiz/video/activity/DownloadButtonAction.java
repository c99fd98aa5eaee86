/*
 * Handles throttled taps on the download button. It logs a tracking event and captures the current
 * detail info. When both network checks pass, it posts a DownloadTask to the async thread.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DownloadButtonAction extends ThrottledClickListener
{
    final VideoDetailInfoActivity activity;

    DownloadButtonAction(VideoDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick()
    {
        CommonUtils.trackEvent("category_stat_count", "key_video_detail_download_btn");
        // The detail is captured at tap time, so the task works on that object even if the
        // activity later replaces detailInfo.
        final VideoDetailInfo localVideoDetailInfo = this.activity.detailInfo;

        // When the network is unavailable, the tap only logs the event.
        if (StorageUtils.checkNetworkAvailable())
            StorageUtils.checkNetworkAndRun(this.activity, new Runnable()
            {
                @Override
                public void run()
                {
                    ScreenInfo.getAsyncThread().postTimedTask(new DownloadTask(DownloadButtonAction.this, localVideoDetailInfo));
                }
            });
    }
}
