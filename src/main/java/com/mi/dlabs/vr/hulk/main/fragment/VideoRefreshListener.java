/*
 * Runs pull-to-refresh for the video list. With a network it drops any load-more footer and asks
 * VideoApi for the main list, passing a VideoRefreshCallback. Without one it just stops the
 * spinner.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class VideoRefreshListener implements OnRefreshListener {
    final HulkVideoFragment fragment;

    VideoRefreshListener(HulkVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (StorageUtils.checkNetworkAvailable()) {
            if (this.fragment.adapter != null && this.fragment.adapter.hasFootView()) {
                this.fragment.adapter.removeFootView();
            }
            VideoApi.getInstance().getVideo2DMainList(new VideoRefreshCallback(this));
            // Returns early so the spinner keeps turning; VideoRefreshCallback stops it once the
            // list has loaded.
            return;
        }
        if (this.fragment.listView != null) {
            this.fragment.listView.setRefreshing(false);
        }
    }
}
