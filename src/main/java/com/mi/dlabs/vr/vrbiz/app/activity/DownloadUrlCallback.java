/*
 * Handles the reply to a download-URL request for the app on the detail screen. An empty URL
 * re-enables the progress button and shows an error toast. A usable URL clears any old partial
 * file, enqueues a download with the download request manager, marks the app info as status 1,
 * restarts the status poller and redraws the bottom bar on the main handler. It then saves a
 * summary of the app through AppSummaryDao.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.TextUtils;

import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.AppDownloadUrlCallback;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;

/*package*/ final class DownloadUrlCallback implements AppDownloadUrlCallback {

    /*package*/ DownloadTask owner;

    /*package*/ DownloadUrlCallback(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetAppDownloadUrl(final String url, final long totalSize) {
        // Cleared before either branch, so it is reset for a failed reply as well as a good one.
        owner.owner.activity.initialized = false;
        // Covers both null and "", so a missing URL never reaches the download manager.
        if (TextUtils.isEmpty(url)) {
            ScreenInfo.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    owner.owner.activity.bottomBar.getProgressButton().setEnabled(true);
                    StorageUtils.showToastResource(R.string.get_download_url_error);
                }
            });
        } else {
            // Any file already at the downloading path for this app id is deleted first, so the
            // new download starts from an empty file.
            String localPath = StorageUtils.getDownloadingApkPath(owner.info.getId());

            File localFile = new File(localPath);
            if (localFile.exists()) {
                localFile.delete();
            }

            // Schedule download engine download.
            DownloadRequest request = new DownloadRequest();
            // An install status of 4 picks download type 3, and any other status picks type 2;
            // PauseDownloadTask, ResumeDownloadTask and StatusRefreshHandler look requests up by
            // these same two types.
            if (owner.owner.activity.installStatus == 4) {
                request.setDownloadType(3);
            } else {
                request.setDownloadType(2);
            }
            request.setRemoteId(owner.info.getId());
            request.setTitle(owner.info.getName());
            request.setUrl(url);
            // The thumbnail comes from the detail info, else from the activity's app item, else
            // falls back to "".
            request.setThumbnailUrl(!TextUtils.isEmpty(owner.info.getThumbnailUrl()) ? owner.info.getThumbnailUrl() : (owner.owner.activity.appItem != null ? owner.owner.activity.appItem.getThumbnailUrl() : ""));
            request.setTotalSize(totalSize);
            request.setLocalPath(localPath);
            DownloadRequestExtraData extraData = new DownloadRequestExtraData();
            // The package name travels in the extra data and is also written into the saved
            // summary.
            extraData.setPackageName(owner.packageName3);
            request.setExtraData(extraData);
            DownloadRequestManager.getInstance().enqueueDownload(request);

            // The status is set before the poller restarts, so the first redraw already reflects
            // the new download.
            owner.info.setStatus(1);
            owner.owner.activity.refreshThread.resume();
            // Toast and bottom-bar updates are posted to the main handler instead of running on
            // the callback's thread.
            ScreenInfo.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    owner.owner.activity.resolveInstallStatus();
                    owner.owner.activity.updateBottomBar();
                    StorageUtils.showToastResource(R.string.start_downloading_with_dot);
                }
            });

            // The summary is built from the same info fields as the request and saved as a
            // one-item list.
            AppSummaryInfo appSummaryInfo = new AppSummaryInfo();
            appSummaryInfo.setPackageName(owner.packageName3);
            appSummaryInfo.setRemoteId(owner.info.getId());
            appSummaryInfo.setIconUrl(owner.info.getIconUrl());
            appSummaryInfo.setThumbnailUrl(owner.info.getThumbnailUrl());
            appSummaryInfo.setUpdateTime(owner.info.getLastUpdateTime());
            appSummaryInfo.setName(owner.info.getName());
            AppSummaryDao.getInstance().save(java.util.Collections.singletonList(appSummaryInfo));
        }
    }
}
