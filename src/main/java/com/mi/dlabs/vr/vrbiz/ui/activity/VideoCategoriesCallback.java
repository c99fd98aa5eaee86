/*
 * Receives the video category list for VideoAllCategoriesActivity and moves all UI work onto the
 * main handler. There it removes the footer and, when a list arrived, hands it to the adapter.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.video.AllCategoriesListener;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

final class VideoCategoriesCallback implements AllCategoriesListener {
    VideoAllCategoriesActivity activity;

    VideoCategoriesCallback(VideoAllCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetVideo2DContent(Pair<Boolean, VideoMainList2DContent> data) {
        // The response may arrive off the UI thread, so every view change is posted to the main
        // handler.
        ScreenInfo.getMainHandler().post(() -> {
            if (activity.adapter != null && activity.adapter.hasFootView()) {
                // The footer goes whether or not data arrived, so a failed response leaves the
                // grid without a loading indicator.
                activity.adapter.removeFootView();
            }
            if (data != null) {
                VideoMainList2DContent videoMainList2DContent = data.second;
                if (videoMainList2DContent != null && activity.adapter != null && activity.swipeRefreshGridView != null) {
                    // Only the second part of the pair is used; the Boolean in first is ignored.
                    activity.adapter.setItems(videoMainList2DContent.getItemList());
                    // The adapter is set again after setItems to rebind the grid.
                    activity.swipeRefreshGridView.setAdapter(activity.adapter);
                }
            }
        });
    }
}
