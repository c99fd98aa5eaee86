/*
 * Pauses every pending download when the connectivity receiver sees a network that is not Wi-Fi.
 * The id list comes from DownloadRequestBuilder and is passed unchanged to the manager.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;

final class PauseAllDownloadsTask extends TimedTask {

    PauseAllDownloadsTask(HulkDownloadManagerBroadcastReceiver receiver) {
    }

    @Override
    public final void run() {

        DownloadRequestManager.getInstance().pauseDownloads(
                DownloadRequestBuilder.getPendingDownloadIds());

        Logger2.logInfo("network changed, current network is not wifi, pause all downloadrequest");
    }
}
