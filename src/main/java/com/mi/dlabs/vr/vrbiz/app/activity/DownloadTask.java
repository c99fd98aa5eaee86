/*
 * Starts a download on the async thread. It picks a request type from the activity's installStatus
 * and removes a stale request for the same remote id. It then asks AppDataManager for the download
 * URL, passing a DownloadUrlCallback that holds this task.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

final class DownloadTask extends TimedTask {

    final AppDownloadAction owner;
    final AppDetailInfo info;
    final String packageName3;


    DownloadTask(AppDownloadAction owner,
                 AppDetailInfo info, String packageName) {
        this.owner = owner;
        this.info = info;
        this.packageName3 = packageName;
    }

    @Override
    public void run() {
        // An installStatus of 4 selects type 3, and any other status selects type 2. For example,
        // status 4 looks up the request with type 3.
        int type = owner.activity.installStatus == 4 ? 3 : 2;

        DownloadRequest request = DownloadRequestBuilder.findByRemoteId(info.getId(), type);

        // An existing request is deleted only when hasDownloadedFile finds no file for the
        // package. A request whose file is already on disk is kept.
        if (request != null && !AppDetailInfoActivity.hasDownloadedFile(info.getPackageName())) {
            DownloadRequestManager.getInstance().deleteDownload(request.getDownloadId(), true);
        }

        // This asks for the download URL by id, and DownloadUrlCallback continues the download
        // from the result.
        AppDataManager.getInstance().getAppDownloadUrl(info.getId(), new DownloadUrlCallback(this));
    }
}
