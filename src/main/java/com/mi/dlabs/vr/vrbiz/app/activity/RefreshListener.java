/*
 * Pull-to-refresh listener for the "more" list: it asks AppDataManager for a fresh first page when
 * the network is available, and otherwise just stops the spinner.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

/*package*/ final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AppMoreListActivity activity;

    /*package*/ RefreshListener(AppMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The first-page request is the same as LoadFirstPageTask's, but its result goes to
        // ListLoadCallback.
        if (StorageUtils.checkNetworkAvailable()) {
            AppDataManager.getInstance().getAppMoreList(activity.contentId, activity.contentType, 10, 2, null, false, new ListLoadCallback(this));
        } else {
            // Without a network there is no request, so the spinner is stopped here or it would
            // keep spinning.
            if (activity.swipeRefreshListView != null) {
                activity.swipeRefreshListView.setRefreshing(false);
            }
        }
    }
}
