/*
 * Deletes one download in the background while a loading dialog is shown. The download is removed
 * from the manager and the store, then dropped by URL from the activity's completed or active map,
 * and its local file is deleted. Afterwards the dialog is dismissed and a list update is
 * scheduled. Status 8 (finished) selects the final file paths, and any other status selects the
 * in-progress paths.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.os.AsyncTask;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.component.mydialog.LoadingDialog;

final class DeleteDownloadTask extends AsyncTask<Void, Void, Void> {

    private LoadingDialog loadingDialog;
    private DeleteClickListener deleteListener;

    DeleteDownloadTask(DeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        // With a null request nothing is deleted, but the dialog still closes and the list still
        // refreshes.
        if (deleteListener.request != null) {
            DownloadRequestManager.getInstance().deleteDownload(deleteListener.request.getDownloadId(), true);

            // 8 marks a finished download
            if (deleteListener.request.getDownloadStatus() == 8) {
                deleteListener.activity.completedRequests.remove(deleteListener.request.getUrl());

                if (deleteListener.request.isVideo()) {
                    CommonUtils.deleteVideoFile(ScreenInfo.getAppContext(), StorageUtils.getVideoFilePath(deleteListener.request.getRemoteId(), deleteListener.request.getFileExtension()));
                } else if (deleteListener.request.isApp()) {
                    DownloadRequestExtraData extraData = deleteListener.request.getExtraData();
                    // If the extra data is missing, an empty package name is passed to
                    // getAppApkPath.
                    CommonUtils.deleteVideoFile(ScreenInfo.getAppContext(), StorageUtils.getAppApkPath(extraData != null ? extraData.getPackageName() : ""));
                }
            } else {
                // Any status other than 8 is treated as an active download. Types that are neither
                // video nor app lose their record, but no file is deleted for them.
                deleteListener.activity.activeRequests.remove(deleteListener.request.getUrl());

                if (deleteListener.request.isVideo()) {
                    CommonUtils.deleteVideoFile(ScreenInfo.getAppContext(), StorageUtils.getDownloadingVideoPath(deleteListener.request.getRemoteId(), deleteListener.request.getFileExtension()));
                } else if (deleteListener.request.isApp()) {
                    CommonUtils.deleteVideoFile(ScreenInfo.getAppContext(), StorageUtils.getDownloadingApkPath(deleteListener.request.getRemoteId()));
                }
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismisses only while the dialog is still showing and the activity is not finishing, to
        // avoid touching a window that is being torn down.
        if (loadingDialog != null && loadingDialog.isShowing() && !deleteListener.activity.isFinishing()) {
            loadingDialog.dismiss();
        }
        // Uses the same delay argument of 200 as the database-event path in the activity.
        deleteListener.activity.refreshHandler.scheduleUpdate(200);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs before doInBackground, so the dialog is already up while the deletion
        // runs.
        loadingDialog = LoadingDialog.show(deleteListener.activity, false);
    }
}
