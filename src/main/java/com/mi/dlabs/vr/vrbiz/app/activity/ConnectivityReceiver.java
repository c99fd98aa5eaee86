package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.util.CommonUtils;

/**
 * When the network is back and the more-list skipped its first load while offline
 * (pendingRefresh), clears the flag and loads again.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final AppMoreListActivity activity;

    ConnectivityReceiver(AppMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && CommonUtils.hasNetwork(context) && activity.pendingRefresh) {
            activity.pendingRefresh = false;
            activity.loadListData();
        }
    }
}
