/*
 * Receives the result of a video detail request and applies it on the main thread. It stores the
 * detail on the activity, sets the retry flag when the result is null, then redraws the detail
 * view and the download button.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.video.VideoDetailListener;

final class DetailInfoCallback
        implements VideoDetailListener
{
    VideoDetailInfoActivity activity;

    DetailInfoCallback(VideoDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGetVideoDetail(final VideoDetailInfo paramVideoDetailInfo)
    {
        // The listener may be called off the main thread, so all activity and view updates are
        // posted to the main handler.
        ScreenInfo.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // A result that arrives while the activity is finishing is ignored.
                if (!DetailInfoCallback.this.activity.isFinishing())
                {
                    DetailInfoCallback.this.activity.detailInfo = paramVideoDetailInfo;
                    // retry once the network is back if nothing was loaded
                    DetailInfoCallback.this.activity.needsNetworkRetry = (DetailInfoCallback.this.activity.detailInfo == null);
                    // detailInfo is assigned first so both calls below see the new value.
                    VideoDetailInfoActivity.showDetailInfo(DetailInfoCallback.this.activity);
                    DetailInfoCallback.this.activity.updateDownloadButton();
                }
            }
        });
    }
}
