/*
 * Runnable posted 4000 ms after the guide screen is created. If it runs before a sideways reading
 * is seen, it marks the timeout as fired and opens the same Unity target the orientation listener
 * would have chosen.
 */
package com.mi.dlabs.vr.hulk.main;

import com.mi.dlabs.vr.hulk.jump.UnityPlayerLauncher;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;

import de.greenrobot.event.EventBus;

final class GuideTimeoutTask implements Runnable {
    private GuideActivity activity;

    GuideTimeoutTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set before launching so that the orientation listener ignores any later sideways
        // reading.
        activity.timeoutFired = true;
        // Same order as the orientation listener: launcher first, then the sticky play-video
        // event, otherwise localPath, which is null if the intent had no path extra.
        if (activity.enterLauncher) {
            UnityPlayerLauncher.launchUnityLauncher(activity);
        } else if (activity.handlePlayVideo) {
            PlayVideoEvent playVideoEvent = EventBus.getDefault().getStickyEvent(PlayVideoEvent.class);
            if (null != playVideoEvent) {
                // The sticky event is removed here too, so it is consumed once whichever path
                // runs.
                EventBus.getDefault().removeStickyEvent(PlayVideoEvent.class);
                if (null != playVideoEvent.getDownloadRequest()) {
                    UnityPlayerLauncher.playDownloadRequest(activity, playVideoEvent.getDownloadRequest());
                } else if (null != playVideoEvent.getLocalVideoItem()) {
                    UnityPlayerLauncher.playLocalMediaItem(activity, playVideoEvent.getLocalVideoItem());
                } else if (null != playVideoEvent.getVideoDetailInfo()) {
                    UnityPlayerLauncher.playVideoDetailInfo(activity, playVideoEvent.getVideoDetailInfo(), playVideoEvent.isStream());
                } else if (null != playVideoEvent.getVideoResItem()) {
                    UnityPlayerLauncher.playVideoResItem(activity, playVideoEvent.getVideoResItem(), playVideoEvent.isStream());
                }
            }
        } else {
            UnityPlayerLauncher.playLocalVideo(activity, activity.localPath);
        }
    }
}
