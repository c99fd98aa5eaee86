/*
 * Handles the swipe-to-refresh gesture on the app list. It first clears any footer view, then
 * starts the operation list fetch when the network is available, or stops the refresh indicator at
 * once when it is not.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AppRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HulkAppFragment fragment;

    AppRefreshListener(HulkAppFragment hulkAppFragment) {
        super();
        this.fragment = hulkAppFragment;
    }

    @Override
    public final void onRefresh() {
        // The adapter may still be null, so the footer check needs both conditions.
        if(this.fragment.adapter != null && this.fragment.adapter.hasFootView()) {
            this.fragment.adapter.removeFootView();
        }

        if(StorageUtils.checkNetworkAvailable()) {
            AppDataManager.getInstance().getApp2DOperationList(new AppOperationListCallback(this));
            return;
        }

        // With no network no fetch is started, so nothing else would stop the indicator.
        if(this.fragment.listView != null) {
            this.fragment.listView.setRefreshing(false);
        }
    }
}
