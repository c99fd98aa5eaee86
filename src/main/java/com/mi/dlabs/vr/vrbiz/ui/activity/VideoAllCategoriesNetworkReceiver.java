package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.util.CommonUtils;

/**
 * When the network is back and the activity skipped a load while offline (pendingLoad), clears
 * the flag and loads again.
 */
final class VideoAllCategoriesNetworkReceiver extends BroadcastReceiver {
    private final VideoAllCategoriesActivity activity;

    VideoAllCategoriesNetworkReceiver(VideoAllCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && CommonUtils.hasNetwork(context) && activity.pendingLoad) {
            activity.pendingLoad = false;
            activity.bindListeners();
        }
    }
}
