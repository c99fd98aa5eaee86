/*
 * Rebuilds both activity maps from every stored download. Finished app and video downloads go to
 * the completed map with item status 3, other finished downloads are dropped, and all unfinished
 * ones go to the active map with item status 1. The run then clears the refreshing flag and
 * schedules an immediate list update.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.text.TextUtils;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.List;

final class RefreshDownloadsRunnable extends TimedTask {
    private DownloadCenterActivity activity;

    RefreshDownloadsRunnable(DownloadCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<DownloadRequest> requests = DownloadRequestBuilder.getAllDownloads();

        // Both maps are cleared before refilling so that deleted records disappear. Readers that
        // look in the meantime may see the maps empty or only partly filled.
        activity.activeRequests.clear();
        activity.completedRequests.clear();

        // A null or empty result leaves both maps empty.
        if (requests != null && !requests.isEmpty()) {
            for (DownloadRequest request : requests) {
                // Requests without a URL are skipped because the maps are keyed by URL.
                if (!TextUtils.isEmpty(request.getUrl())) {
                    // 8 marks a finished download; 3 and 1 are the completed and active item states
                    if (request.getDownloadStatus() == 8) {
                        if (request.isApp() || request.isVideo()) {
                            request.setStatus(3);
                            activity.completedRequests.put(request.getUrl(), request);
                        }
                    } else {
                        request.setStatus(1);
                        activity.activeRequests.put(request.getUrl(), request);
                    }
                }
            }
        }

        // Cleared before the update so that a later initData can start another reload.
        activity.refreshing = false;

        // A delay of 0 shows the reloaded lists right away.
        activity.refreshHandler.scheduleUpdate(0);
    }
}
