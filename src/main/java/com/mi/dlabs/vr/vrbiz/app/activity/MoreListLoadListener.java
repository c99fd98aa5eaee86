/*
 * Load-more hook for the swipe-refresh list: it asks the activity for the next page when more
 * pages remain, no load is running and the network is available.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

/*package*/ final class MoreListLoadListener implements LoadMoreListener {
    private AppMoreListActivity activity;

    /*package*/ MoreListLoadListener(AppMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        // The loading flag keeps requests from overlapping, and AppendResultCallback clears it
        // when a page arrives.
        if (activity.hasMore && !activity.loading && StorageUtils.checkNetworkAvailable()) {
            AppMoreListActivity.loadMore(activity);
        }
    }

    @Override
    public final void cancelLoadMore() {
        if (activity.hasMore && !activity.loading && StorageUtils.checkNetworkAvailable()) {
            AppMoreListActivity.loadMore(activity);
        }
    }

    @Override
    public final int getPreloadOffset() {
        // Preload offset of 1, passed to the list component.
        return 1;
    }
}
