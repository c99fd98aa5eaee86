/*
 * Receives the result of a download-URL lookup and, on success, builds and enqueues a type 1
 * download request for the holder's video. It marks the video status 1, restarts the activity's
 * progress polling and shows toasts on the main handler. An empty URL only shows an error toast.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.DownloadUrlListener;

import java.io.File;

final class DownloadUrlCallback implements DownloadUrlListener {
    private DownloadTask holder;

    DownloadUrlCallback(DownloadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onGetVideoDownloadUrl(String url) {
        // Both a null and an empty URL count as failure, and no request is created.
        if (TextUtils.isEmpty(url)) {
            ScreenInfo.getMainHandler().post(() -> StorageUtils.showToastResource(R.string.get_download_url_error));
        } else {
            // 获取下载url地址成功，开始真正下载
            String localPath = StorageUtils.getDownloadingVideoPath(holder.info.getId(), holder.info.getExtension());
            // Any file left at the downloading path is deleted first, so the new download starts
            // from an empty file.
            File file = new File(localPath);
            if (file.exists()) {
                file.delete();
            }
            DownloadRequest request = new DownloadRequest();
            request.setDownloadType(1);
            request.setRemoteId(holder.info.getId());
            request.setTitle(holder.info.getName());
            request.setUrl(url);
            // Uses the info's thumbnail, or else the activity's resItem thumbnail, or else an
            // empty string; for example, an empty info thumbnail with a null resItem gives "".
            request.setThumbnailUrl(!TextUtils.isEmpty(holder.info.getThumbnailUrl()) ? holder.info.getThumbnailUrl() : (holder.owner.activity.resItem != null ? holder.owner.activity.resItem.getThumbnailUrl() : ""));
            request.setTotalSize(holder.info.getFileSize());
            request.setLocalPath(localPath);
            request.setFileExtension(holder.info.getExtension());
            DownloadRequestExtraData extraData = new DownloadRequestExtraData();
            extraData.setDuration(holder.info.getDuration());
            extraData.setThreeDType(holder.info.getThreeDType());
            extraData.setViewType(holder.info.getViewType());
            request.setExtraData(extraData);
            DownloadRequestManager.getInstance().enqueueDownload(request);
            // The status is set after enqueueing, so the progress thread's first poll can find the
            // request and update the status from it.
            holder.info.setStatus(1);
            // 启动进度线程刷新
            holder.owner.activity.refreshThread.resume();
            // 显示正在下载提示
            ScreenInfo.getMainHandler().post(() -> StorageUtils.showToastResource(R.string.start_downloading_with_dot));
        }
    }
}
