package com.mi.dlabs.vr.vrbiz.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.util.CommonUtils;

/**
 * Connectivity receiver of the more-list screen: once the network is back, it loads the first page
 * again if an earlier load could not run or failed.
 */
final class AppDetailCallback extends BroadcastReceiver {
    private final VideoMoreListActivity activity;

    AppDetailCallback(VideoMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && CommonUtils.hasNetwork(context) && activity.pendingLoad) {
            activity.pendingLoad = false;
            activity.loadVideos();
        }
    }
}
