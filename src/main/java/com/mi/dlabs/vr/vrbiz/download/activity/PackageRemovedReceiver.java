/*
 * On each removal broadcast, takes the package name from the intent data. For every completed app
 * download whose extra data names that package, it posts an OpenFileTask on the IO executor.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

import java.util.ArrayList;

/**
 * Registered by DownloadCenterActivity for PACKAGE_REMOVED: the completed download of an app the
 * user uninstalled is dropped, together with its apk.
 */
final class PackageRemovedReceiver extends BroadcastReceiver {
    final DownloadCenterActivity activity;

    PackageRemovedReceiver(DownloadCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:<name>, so its scheme-specific part is the bare
        // package name; a missing or empty one ends handling.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Iterates over a copy, so the completed map may change while the tasks are posted.
        for (DownloadRequest request : new ArrayList<DownloadRequest>(activity.completedRequests.values())) {
            DownloadRequestExtraData extraData = request.getExtraData();
            if (request.isApp() && extraData != null && packageName.equals(extraData.getPackageName())) {
                AsyncExecutors.executeOnIo(new OpenFileTask(this, request, packageName), new Void[0]);
            }
        }
    }
}
