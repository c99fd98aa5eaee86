/*
 * Removes one download in the background, using the activity reached through a
 * PackageRemovedReceiver. The download always leaves the manager and the store. A finished
 * download (status 8) also leaves the completed map and has its APK file deleted, with the stored
 * localPath string passed to getAppApkPath. A list update is scheduled afterwards.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.os.AsyncTask;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class OpenFileTask extends AsyncTask<Void, Void, Void> {

    private PackageRemovedReceiver receiver;
    private DownloadRequest request;
    private String localPath;

    OpenFileTask(PackageRemovedReceiver receiver, DownloadRequest request, String localPath) {
        this.receiver = receiver;
        this.request = request;
        this.localPath = localPath;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        DownloadRequestManager.getInstance().deleteDownload(request.getDownloadId(), true);
        // An unfinished download loses its record here, but its files and map entry are left for
        // later events or reloads to clear.
        if (request.getDownloadStatus() == 8) {
            receiver.activity.completedRequests.remove(request.getUrl());
            CommonUtils.deleteVideoFile(ScreenInfo.getAppContext(), StorageUtils.getAppApkPath(localPath));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after the background work, with the same delay argument of 200
        // as the other paths.
        receiver.activity.refreshHandler.scheduleUpdate(200);
    }
}
