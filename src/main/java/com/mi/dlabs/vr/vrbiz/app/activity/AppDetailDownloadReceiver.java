/*
 * Keeps the app detail screen current: a download-complete broadcast with a positive download id
 * re-reads the install status and redraws the bottom bar, and a connectivity broadcast reloads the
 * app detail when the activity has flagged that it needs a refresh and a network is present.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;

final class AppDetailDownloadReceiver extends BroadcastReceiver {

    private AppDetailInfoActivity activity;

    AppDetailDownloadReceiver(AppDetailInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.log("AppDetailInfoActivity mReceiver onReceive action=" + action);
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE")) {
                // A broadcast without the id extra yields -1 and is ignored, as is an id of zero.
                long id = intent.getLongExtra("extra_download_id", -1);
                if (id > 0) {
                    activity.resolveInstallStatus();
                    activity.updateBottomBar();
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!activity.needsRefresh) {
                    return;
                }
                if (CommonUtils.hasNetwork(context)) {
                    activity.loadAppDetail();
                }
            }
        }
    }
}
