/*
 * Main-handler task that shows a pull-to-refresh result: it stops the refresh spinner and replaces
 * the list with the fresh page.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;

    /*package*/ final class ListLoadTask implements Runnable {

    private ListLoadCallback parent;
    private Pair<Boolean, ArrayList<AppResItem>> pair;

    /*package*/ ListLoadTask(ListLoadCallback parent, Pair<Boolean, ArrayList<AppResItem>> pair) {
        this.parent = parent;
        this.pair = pair;
    }

    @Override
    public void run() {
        if (parent.parent.activity.swipeRefreshListView != null) {
            parent.parent.activity.swipeRefreshListView.setRefreshing(false);
        }
        if (parent.parent.activity.adapter != null) {
            // The refreshed page replaces the current items instead of being appended, so earlier
            // pages are dropped.
            parent.parent.activity.adapter.setItems(pair.second);
            AppMoreListActivity.updateLoadMoreFooter(parent.parent.activity);
        }
    }
}
