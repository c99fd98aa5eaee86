/*
 * Handles the first-page zone response for AllZonesActivity by wrapping it in a ZonesLoadRunnable
 * and posting that to the main handler, where the activity's state and views get updated.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.video.ZoneListCallback;

import java.util.ArrayList;

final class ZonesLoadCallback implements ZoneListCallback {
    final AllZonesActivity activity;

    ZonesLoadCallback(AllZonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZonesLoaded(Pair<Boolean, ArrayList<ZoneResItem>> data) {
        // All state changes happen in the runnable, on the main thread.
        ZonesLoadRunnable uiTask = new ZonesLoadRunnable(this, data);
        ScreenInfo.getMainHandler().post(uiTask);
    }
}
