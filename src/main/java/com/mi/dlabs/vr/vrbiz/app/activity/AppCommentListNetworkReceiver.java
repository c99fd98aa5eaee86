/*
 * Reloads comment lists after connectivity returns: on a connectivity broadcast with a network
 * present, it asks the activity which of the values 1, 2 and 3 need loading and calls loadComments
 * for each of them.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;

final class AppCommentListNetworkReceiver extends BroadcastReceiver {

    private AppCommentListActivity activity;

    AppCommentListNetworkReceiver(AppCommentListActivity activity) {
        super();
        this.activity= activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions and a missing action are ignored; a broadcast while no network is present
        // does nothing.
        if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (CommonUtils.hasNetwork(context)) {
                if (activity.needsLoad(1)) {
                    activity.loadComments(1, false);
                }
                if (activity.needsLoad(2)) {
                    activity.loadComments(2, false);
                }
                if (activity.needsLoad(3)) {
                    activity.loadComments(3, false);
                }
            }
        }
    }
}
