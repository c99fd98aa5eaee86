/*
 * When the video main list has loaded, switches to the main thread, stops the refresh spinner and
 * then asks for the 2D categories list. Inside the lambda, this still means this callback, so
 * VideoListCallback receives the callback and not the Runnable.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;
import com.mi.dlabs.vr.vrbiz.video.VideoLoadListener;

final class VideoRefreshCallback implements VideoLoadListener {
    final VideoRefreshListener refreshListener;

    VideoRefreshCallback(VideoRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void onVideoLoaded() {
        ScreenInfo.getMainHandler().post(() -> {
            if (refreshListener.fragment.listView != null) {
                refreshListener.fragment.listView.setRefreshing(false);
            }
            VideoApi.getInstance().getVideo2DCategoriesList(false, new VideoListCallback(this));
        });
    }
}
