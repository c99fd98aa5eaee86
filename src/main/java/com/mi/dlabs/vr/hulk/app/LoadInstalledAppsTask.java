/*
 * Background task that rebuilds the activity's downloadRequests map from every stored download. It
 * keeps only downloads whose extra-data package is installed, then posts an AppListUpdateTask to
 * the main thread. It does nothing when the passed activity is null.
 */
package com.mi.dlabs.vr.hulk.app;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;

import java.util.List;

final class LoadInstalledAppsTask extends DelayedWeakTask {
    public LoadInstalledAppsTask (HulkMyAppActivity contextObject) {
        super(contextObject);
    }

    @Override
    public final void onExecute(Object contextObj) {
        HulkMyAppActivity activity = (HulkMyAppActivity) contextObj;
        if (activity != null) {
            List<DownloadRequest> downloadRequests = DownloadRequestBuilder.getAllDownloads();
            // The map is cleared before refilling so uninstalled apps drop out, and it stays empty
            // when there are no downloads.
            activity.downloadRequests.clear();
            if (downloadRequests != null && !downloadRequests.isEmpty()) {
                for (DownloadRequest request : downloadRequests) {
                    DownloadRequestExtraData extraData = request.getExtraData();
                    if (extraData != null) {
                        String pkg = extraData.getPackageName();
                        if (!TextUtils.isEmpty(pkg) && CommonUtils.isPackageInstalled(
                                pkg, activity)) {
                            // Two downloads for the same package leave the later one in the map.
                            activity.downloadRequests.put(pkg, request);
                        }
                    }
                }
            }
            // Posted even when the map ends up empty, so the list is still refreshed.
            ScreenInfo.getMainHandler().post(new AppListUpdateTask(activity));
        }
    }
}
