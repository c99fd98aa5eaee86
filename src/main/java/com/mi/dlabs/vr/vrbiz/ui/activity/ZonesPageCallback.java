/*
 * Handles a load-more zone response for AllZonesActivity. It updates the paging state on the
 * calling thread, then posts a ZonesPageRunnable to the main handler, which appends the new zones.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.video.ZoneListCallback;

import java.util.ArrayList;

final class ZonesPageCallback implements ZoneListCallback {
    final AllZonesActivity activity;

    ZonesPageCallback(AllZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZonesLoaded(Pair<Boolean, ArrayList<ZoneResItem>> data) {
        // Clearing loading lets AllZonesScrollListener start the next request.
        this.activity.loading = false;
        this.activity.hasMore = data.first;
        // The page advances whatever the list holds. After a request for page 2, page becomes 3.
        this.activity.page++;
        // Only the list goes to the runnable, which reads hasMore from the activity.
        ArrayList<ZoneResItem> move = (ArrayList<ZoneResItem>) data.second;
        ZonesPageRunnable uiTask = new ZonesPageRunnable(this, move);
        ScreenInfo.getMainHandler().post(uiTask);
    }
}
