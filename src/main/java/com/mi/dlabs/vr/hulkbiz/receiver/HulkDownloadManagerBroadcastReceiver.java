/*
 * Routes download-manager and connectivity broadcasts to work on the app's async thread. A pause
 * caused by insufficient space is recorded straight away; completion and network changes are
 * handed to the task classes in this package, so onReceive itself does little work.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDownloadStatusChangeEvent;

import java.util.Collections;

import de.greenrobot.event.EventBus;

public class HulkDownloadManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mi.dlabs.downloads.intent.action.PAUSE_DUE_TO_INSUFFICIENT_SPACE")) {
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            // A missing extra yields the default of -1, so it is ignored here along with any id of
            // zero or below.
            if (downloadId > 0) {
                DownloadRequestBuilder.markPaused(downloadId);
                EventBus.getDefault().post(new DownloadRequestDownloadStatusChangeEvent(Collections.singletonList(downloadId), 4));
            }

        } else if (!intent.getAction().equals("com.mi.dlabs.downloads.intent.action.DOWNLOADING_ENOSPC")) {
            // Reached only for actions other than the two space-related ones; DOWNLOADING_ENOSPC
            // itself gets no handling.
            if (intent.getAction().equals("com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE")) {
                long downloadId = intent.getLongExtra("extra_download_id", -1);
                if (downloadId > 0) {
                    ScreenInfo.getAsyncThread().postTimedTask(new DownloadCompleteTask(this, downloadId, context));
                }
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Being on Wi-Fi resumes every paused download; any other connectivity change
                // pauses every pending download.
                if (CommonUtils.isWifi(context)) {
                    ScreenInfo.getAsyncThread().postTimedTask(new ResumeAllDownloadsTask(this));
                } else {
                    ScreenInfo.getAsyncThread().postTimedTask(new PauseAllDownloadsTask(this));
                }
            }
        }
    }
}
