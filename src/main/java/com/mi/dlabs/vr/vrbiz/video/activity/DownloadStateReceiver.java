/*
 * Reacts to two broadcasts for the detail screen. A download-complete broadcast refreshes the
 * download button, and a connectivity change reloads the detail when the retry flag is set and the
 * network is up.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mi.dlabs.app.util.CommonUtils;

final class DownloadStateReceiver extends BroadcastReceiver
{
    private VideoDetailInfoActivity activity;

    DownloadStateReceiver(VideoDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE"))
        {
            // An id of zero or below, including the -1 default for a missing extra, is ignored.
            if (intent.getLongExtra("extra_download_id", -1L) > 0L)
                this.activity.updateDownloadButton();
        }
        else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            if ((this.activity.needsNetworkRetry) && (CommonUtils.hasNetwork(context)))
                this.activity.loadDetailInfo();
        }
    }
}
