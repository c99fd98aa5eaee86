/*
 * Restarts a download from scratch. The old download is deleted from the manager and the store, a
 * new request is built from the old one's descriptive fields with a fresh in-progress path, and
 * the new request is enqueued.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class RetryDownloadTask extends TimedTask {
    private DownloadRequest request;

    RetryDownloadTask(ReDownloadClickListener listener, DownloadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        DownloadRequestManager.getInstance().deleteDownload(request.getDownloadId(), true);
        // Fields that are not copied, including the download id and the download status, keep the
        // values a new DownloadRequest starts with.
        DownloadRequest implRequest = new DownloadRequest();
        implRequest.setDownloadType(request.getDownloadType());
        implRequest.setRemoteId(request.getRemoteId());
        implRequest.setTitle(request.getTitle());
        implRequest.setUrl(request.getUrl());
        implRequest.setThumbnailUrl(request.getThumbnailUrl());
        implRequest.setTotalSize(request.getTotalSize());
        implRequest.setFileExtension(request.getFileExtension());
        // Videos get the in-progress video path built from remote id and extension. Every other
        // type gets the in-progress APK path built from remote id.
        implRequest.setLocalPath(request.isVideo() ? StorageUtils.getDownloadingVideoPath(request.getRemoteId(), request.getFileExtension()) : StorageUtils.getDownloadingApkPath(request.getRemoteId()));
        implRequest.setExtraData(request.getExtraData());

        // The result is ignored, so if enqueueing fails, the old download is already gone and
        // nothing replaces it.
        DownloadRequestManager.getInstance().enqueueDownload(implRequest);
    }
}
