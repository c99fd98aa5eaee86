/*
 * Finishes a download once the download manager reports it complete; the broadcast receiver builds
 * this task and posts it to the async thread. It cancels the download's notifications, then looks
 * up the stored request and checks the temporary file against the expected total size. A file of
 * the right size is moved to its final location and recorded. For type 2 requests the file is then
 * installed, silently when the install service is available. A file of the wrong size is discarded
 * together with its database record.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDownloadStatusChangeEvent;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.localmedia.MediaScanTask;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.xiaomi.install.ipc.InstallClient;

import java.io.File;
import java.util.Collections;

import de.greenrobot.event.EventBus;

final class DownloadCompleteTask extends TimedTask {
    private long downloadId;
    private Context context;

    DownloadCompleteTask(HulkDownloadManagerBroadcastReceiver receiver, long downloadId, Context context) {
        this.downloadId = downloadId;
        this.context = context;
    }

    @Override
    public final void run() {
        // Cancels two notifications: one keyed by the download id cast to int, and one keyed by
        // the hash of the app package name.
        StorageUtils.cancelNotification((int) this.downloadId, ScreenInfo.getAppContext());
        StorageUtils.cancelNotification(ScreenInfo.getAppContext().getPackageName().hashCode(), ScreenInfo.getAppContext());
        // Nothing happens unless the manager reports this id as completed, or when no stored
        // request matches the id.
        if (DownloadRequestManager.getInstance().isCompleted(this.downloadId)) {

            boolean installAfterDownload = false;
            DownloadRequest downloadRequest = DownloadRequestBuilder.findByDownloadId(this.downloadId);
            if (downloadRequest != null) {
                String downloadingFilePath = "";
                String originFilePath = "";

                // Type 1 uses video paths and schedules a media scan; type 2 uses APK paths and
                // marks the file for install. Any other type leaves both paths empty, so the block
                // below is skipped.
                if (downloadRequest.getDownloadType() == 1) {
                    downloadingFilePath = StorageUtils.getDownloadingVideoPath(downloadRequest.getRemoteId(), downloadRequest.getFileExtension());
                    originFilePath = StorageUtils.getVideoFilePath(downloadRequest.getRemoteId(), downloadRequest.getFileExtension());
                    ScreenInfo.getAsyncThread().postDelayedTask(new MediaScanTask());
                } else if (downloadRequest.getDownloadType() == 2) {
                    downloadingFilePath = StorageUtils.getDownloadingApkPath(downloadRequest.getRemoteId());
                    originFilePath = StorageUtils.getAppApkPath(downloadRequest.getExtraData().getPackageName());
                    installAfterDownload = true;
                }

                if (!TextUtils.isEmpty(downloadingFilePath) && !TextUtils.isEmpty(originFilePath)) {
                    File downloadingFile = new File(downloadingFilePath);
                    // The whole file must be present. With a total size of 1000, a 999-byte file
                    // fails this test, and a missing file fails through exists().
                    if (downloadingFile.exists() && downloadingFile.length() == downloadRequest.getTotalSize()) {
                        DownloadRequestBuilder.markCompleted(this.downloadId, 8);
                        File originFile = new File(originFilePath);

                        // Any older copy at the destination is removed first so it cannot block
                        // the rename.
                        if (originFile.exists()) {
                            originFile.delete();
                        }

                        // If the rename fails, neither the local path nor the install step runs,
                        // although the status event below is still posted.
                        if (downloadingFile.renameTo(originFile)) {
                            DownloadRequestBuilder.setLocalPath(this.downloadId, originFilePath);
                            if (installAfterDownload) {
                                InstallClient installClient = new InstallClient(context);
                                // If the install service is unavailable, the install falls back to
                                // CommonUtils.installApk with the same path.
                                if (installClient.isServiceAvailable()){
                                    Logger2.logInfo("support slient install");
                                    File apkFile = new File(originFilePath);
                                    installClient.install(apkFile.getAbsolutePath(), new SilentInstallCallback(this, apkFile));
                                } else {
                                    Logger2.logInfo("not support slient install");
                                    CommonUtils.installApk(originFilePath, context);
                                }
                            }
                        }
                        // Posted on every branch that passed the size check, carrying status code
                        // 8 for this single id.
                        EventBus.getDefault().post(new DownloadRequestDownloadStatusChangeEvent(Collections.singletonList(this.downloadId), 8));
                    } else {
                        // The length is read before the delete, because afterwards the file no
                        // longer exists and length() would report 0.
                        long fileLength = downloadingFile.length();
                        downloadingFile.delete();
                        boolean deleted = DownloadRequestBuilder.deleteDownload(downloadRequest.getDownloadId());
                        if (deleted) {
                            Logger2.warn("deleted failure download request from db, downloadId=" + downloadRequest.getDownloadId());
                        }
                        Logger2.warn("receive DownloadCompleted but is invalid,  f.length=" + fileLength + ", originFileSize=" + downloadRequest.getTotalSize() + ", downloadId=" + downloadRequest
                                .getDownloadId());
                    }
                }
            }
        }
    }

}
