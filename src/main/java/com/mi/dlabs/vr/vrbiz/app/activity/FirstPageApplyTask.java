/*
 * Main-handler task that applies the first page of the "more" list: it stops the refresh spinner,
 * then either shows the page and updates the footer, or on a null result marks a refresh as
 * pending and removes the footer.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;

    /*package*/ final class FirstPageApplyTask implements Runnable {

    private Pair<Boolean, ArrayList<AppResItem>> pair;
    private FirstPageLoadCallback parent;

    /*package*/ FirstPageApplyTask(FirstPageLoadCallback parent, Pair<Boolean, ArrayList<AppResItem>> pair) {
        this.parent = parent;
        this.pair = pair;
    }

    @Override
    public void run() {
        // The spinner is stopped in both branches, so a failed load doesn't leave it spinning.
        if (parent.parent.activity.swipeRefreshListView != null) {
            parent.parent.activity.swipeRefreshListView.setRefreshing(false);
        }
        if (pair != null) {
            parent.parent.activity.hasMore = pair.first;
            // A pair whose item list is null still marks a refresh as pending, the same as a null
            // pair.
            parent.parent.activity.pendingRefresh = pair.second == null;
            if (parent.parent.activity.adapter != null) {
                parent.parent.activity.adapter.setItems(pair.second);
                AppMoreListActivity.updateLoadMoreFooter(parent.parent.activity);
            }
        } else {
            // With no result, the footer added by LoadFirstPageTask is removed so no load-more row
            // stays on screen.
            parent.parent.activity.pendingRefresh = true;
            if (parent.parent.activity.adapter != null && parent.parent.activity.adapter.hasFootView()) {
                parent.parent.activity.adapter.removeFootView();
            }
        }
    }
}
