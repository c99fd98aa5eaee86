/*
 * Load-more handler for AllZonesActivity: when more pages exist, nothing is loading and the
 * network is up, it sets loading and requests activity.page, with ZonesPageCallback clearing the
 * flag and advancing the page.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class AllZonesScrollListener implements LoadMoreListener {
    private AllZonesActivity activity;

    AllZonesScrollListener(AllZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // Any single failed condition skips the request: no more pages, a request already running,
        // or no network.
        if (!activity.hasMore || activity.loading || !StorageUtils.checkNetworkAvailable()) {
            return ;
        }
        if (!activity.loading) {
            // loading is set before the request so that scroll events arriving before
            // ZonesPageCallback clears it do not start a second request.
            activity.loading = true;
            VideoApi.getInstance().getVideoAllZones(activity.page, new ZonesPageCallback(activity));
        }
    }

    @Override
    public void cancelLoadMore() {
        // Takes the same path as loadMore: the same guard, and a request for the current page.
        if (!activity.hasMore || activity.loading || !StorageUtils.checkNetworkAvailable()) {
            return;
        }
        if (!activity.loading) {
            activity.loading = true;
            VideoApi.getInstance().getVideoAllZones(activity.page, new ZonesPageCallback(activity));
        }
    }


    /** 预加载的偏移值 */
    @Override
    public int getPreloadOffset() {
        return 3;
    }
}
