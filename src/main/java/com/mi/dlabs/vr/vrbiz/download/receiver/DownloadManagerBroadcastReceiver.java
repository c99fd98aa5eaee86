/*
 * Reacts to two system broadcasts by handing the work to the shared async thread rather than doing
 * it inside onReceive. A finished DownloadManager download becomes a DownloadCompleteTask, and a
 * connectivity change becomes a ConnectedTask or a DisconnectedTask. Any other action returns
 * without doing anything.
 */
package com.mi.dlabs.vr.vrbiz.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;

public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra yields -1, so the id > 0 check drops completions that carry no
            // usable id.
            long aDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (aDownloadId > 0) {
                ScreenInfo.getAsyncThread().postTimedTask(new DownloadCompleteTask(this, aDownloadId, context));
            }
            return;
        }

        if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        boolean isConnected = CommonUtils.hasNetwork(context);
        if (isConnected) {
            ScreenInfo.getAsyncThread().postTimedTask(new ConnectedTask(this));
        }
        else {

            ScreenInfo.getAsyncThread().postTimedTask(new DisconnectedTask(this));
           
        }

    }

}
