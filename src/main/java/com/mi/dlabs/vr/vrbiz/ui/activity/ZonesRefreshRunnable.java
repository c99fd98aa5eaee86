/*
 * Main-thread step for a refresh response: it stops the spinner, replaces the adapter's zones with
 * the fresh page, sets the footer from hasMore and resets paging for the next load-more.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

import java.util.List;

final class ZonesRefreshRunnable implements Runnable {
    private ZonesRefreshCallback callback;
    private Pair pair;

    ZonesRefreshRunnable(ZonesRefreshCallback callback, Pair pair) {
        this.callback = callback;
        this.pair = pair;

    }

    @Override
    public void run() {
        if (this.callback.parent.activity.swipeRefreshListView != null) {
            // The spinner stops even when the adapter is null.
            this.callback.parent.activity.swipeRefreshListView.setRefreshing(false);
        }

        if (this.callback.parent.activity.adapter != null) {
            // The list is replaced rather than appended, because the refresh requested page 1.
            this.callback.parent.activity.adapter.setZones((List<ZoneResItem>) pair.second);
            if (this.callback.parent.activity.hasMore) {
                if (!this.callback.parent.activity.adapter.hasFootView()) {
                    this.callback.parent.activity.adapter.addFootView();
                }
            } else if (this.callback.parent.activity.adapter.hasFootView()) {
                this.callback.parent.activity.adapter.removeFootView();
            }
            // Page 1 has just loaded, so the next load-more asks for page 2.
            this.callback.parent.activity.page = 2;
        }
    }
}
