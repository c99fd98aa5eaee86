/*
 * Handles a pull-to-refresh zone response for AllZonesActivity. It stores the has-more flag on the
 * calling thread and posts a ZonesRefreshRunnable to the main handler, which rebuilds the list.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.video.ZoneListCallback;

import java.util.ArrayList;

final class ZonesRefreshCallback implements ZoneListCallback {
    /**
     * The listener that made the request, through which the activity is reached.
     */
    final AllZonesRefreshListener parent;

    ZonesRefreshCallback(AllZonesRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onZonesLoaded(Pair<Boolean, ArrayList<ZoneResItem>> data) {
        // hasMore is set before the post so that the runnable reads the new value.
        this.parent.activity.hasMore = data.first;
        ZonesRefreshRunnable uiTask = new ZonesRefreshRunnable(this, data);
        ScreenInfo.getMainHandler().post(uiTask);
    }
}
