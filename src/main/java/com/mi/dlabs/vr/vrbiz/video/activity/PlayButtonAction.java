/*
 * Handles throttled taps on the play button by posting a sticky PlayVideoEvent on the default
 * EventBus. It prefers the loaded detail info and falls back to the list item the screen was
 * opened with. The event's flag is false when the video is already local, and true when posting
 * goes through the network checks. With neither detail nor item, a tap only logs the tracking
 * event.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import de.greenrobot.event.EventBus;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class PlayButtonAction extends ThrottledClickListener
{
    VideoDetailInfoActivity activity;

    PlayButtonAction(VideoDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick()
    {
        CommonUtils.trackEvent("category_stat_count", "key_video_detail_play_btn");

        if (this.activity.detailInfo != null)
        {
            // isExisted() selects the local case; otherwise the event is posted only when the
            // network checks pass.
            if (this.activity.detailInfo.isExisted())
                EventBus.getDefault().postSticky(new PlayVideoEvent(this.activity.detailInfo, false));
            else if (StorageUtils.checkNetworkAvailable())
                StorageUtils.checkNetworkAndRun(this.activity, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This reads activity.detailInfo again when the runnable runs, instead of
                        // using a captured copy.
                        EventBus.getDefault().postSticky(new PlayVideoEvent(PlayButtonAction.this.activity.detailInfo, true));
                    }
                });
        }
        else if (this.activity.resItem != null)
        {
            // For the fallback item, the activity's isDownloaded flag decides the local case
            // instead of isExisted().
            if (this.activity.isDownloaded)
                EventBus.getDefault().postSticky(new PlayVideoEvent(this.activity.resItem, false));
            else if (StorageUtils.checkNetworkAvailable())
                StorageUtils.checkNetworkAndRun(this.activity, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        EventBus.getDefault().postSticky(new PlayVideoEvent(PlayButtonAction.this.activity.resItem, true));
                    }
                });
        }
    }
}
