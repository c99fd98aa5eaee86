/*
 * Pull-to-refresh handler for AllZonesActivity: it restarts paging at page 1 and hands the
 * response to ZonesRefreshCallback, or just stops the spinner when offline.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class AllZonesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AllZonesActivity activity;

    AllZonesRefreshListener(AllZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (StorageUtils.checkNetworkAvailable()) {
            // Resetting page to 1 makes the refresh replace the list; ZonesRefreshRunnable later
            // sets page to 2.
            this.activity.page = 1;
            // 使用Api集中请求数据
            VideoApi.getInstance().getVideoAllZones(this.activity.page, new ZonesRefreshCallback(this));
        }else{
            if (activity.swipeRefreshListView != null) {
                // Offline, no request is made, so the spinner has to be stopped here or it would
                // keep spinning.
                activity.swipeRefreshListView.setRefreshing(false);
            }
        }
    }
}
