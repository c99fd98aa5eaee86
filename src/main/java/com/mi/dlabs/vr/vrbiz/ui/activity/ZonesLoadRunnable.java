/*
 * Main-thread step for the first page of zones: it copies the response into the activity's paging
 * flags, stops the refresh spinner, replaces the adapter's zones and shows the footer only when
 * more pages remain.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

import java.util.List;

final class ZonesLoadRunnable implements Runnable {
    private ZonesLoadCallback callback;
    /**
     * A raw Pair: first is the has-more Boolean and second is the zone list, matching the
     * ZoneListCallback signature.
     */
    private Pair pair;

    ZonesLoadRunnable(ZonesLoadCallback callback, Pair pair) {
        this.callback = callback;
        this.pair = pair;

    }

    @Override
    public void run() {
        this.callback.activity.hasMore = (boolean) pair.first;
        // A missing list sets pendingLoad, so a null second counts as a skipped load.
        this.callback.activity.pendingLoad = pair.second == null;
        if (this.callback.activity.swipeRefreshListView != null) {
            this.callback.activity.swipeRefreshListView.setRefreshing(false);
        }

        if (this.callback.activity.adapter != null) {
            // This replaces the zone list, and a null second also goes into the adapter as null.
            this.callback.activity.adapter.setZones((List<ZoneResItem>) pair.second);
            if (this.callback.activity.hasMore) {
                if (!this.callback.activity.adapter.hasFootView()) {
                    this.callback.activity.adapter.addFootView();
                }
            } else if (this.callback.activity.adapter.hasFootView()) {
                this.callback.activity.adapter.removeFootView();
            }
            // Page 1 has just loaded, so the next load-more asks for page 2; this happens only
            // when the adapter exists.
            this.callback.activity.page = 2;
        }

    }
}
