/*
 * Main-thread step for a load-more response: it appends the new zones to a copy of the adapter's
 * current list, sets that copy on the adapter, and shows or removes the footer according to the
 * activity's hasMore.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

import java.util.ArrayList;
import java.util.List;

final class ZonesPageRunnable implements Runnable {
    private ZonesPageCallback callback;
    private ArrayList list;

    ZonesPageRunnable(ZonesPageCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;

    }

    @Override
    public void run() {
        // A null list leaves the zones and the footer untouched.
        if (this.callback.activity.adapter != null && list != null) {
            List<ZoneResItem> zones;
            if (callback.activity.adapter.getZones() != null) {
                // The new list is built as a fresh copy, so the list the adapter held is not
                // modified in place.
                zones = new ArrayList<>(callback.activity.adapter.getZones());
            } else {
                zones = new ArrayList<>();
            }
            // Zones are added in response order after the existing ones, with no duplicate check.
            // For example, 10 existing zones and 10 new ones give 20.
            zones.addAll(list);
            this.callback.activity.adapter.setZones(zones);
            if (this.callback.activity.hasMore) {
                if (!this.callback.activity.adapter.hasFootView()) {
                    this.callback.activity.adapter.addFootView();
                }
            } else if (this.callback.activity.adapter.hasFootView()) {
                this.callback.activity.adapter.removeFootView();
            }
        }
    }
}
