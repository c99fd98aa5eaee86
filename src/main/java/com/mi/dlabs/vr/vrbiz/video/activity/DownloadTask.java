/*
 * Runs on the async thread to start a download for the detail captured at tap time. It looks up an
 * earlier download record by remote id and deletes that record when its status is 8 and the video
 * file no longer exists. It then asks VideoApi for a download URL, with a DownloadUrlCallback, but
 * only if storage has room for the file size.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import java.io.File;

final class DownloadTask extends TimedTask
{
    final VideoDetailInfo info;
    final DownloadButtonAction owner;

    DownloadTask(DownloadButtonAction owner, VideoDetailInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run()
    {
        // A null detail, meaning nothing was loaded when the button was tapped, makes the task do
        // nothing.
        if (this.info != null)
        {
            DownloadRequest downloadRequest = DownloadRequestBuilder.findByRemoteId(this.info.getId(), 1);

            // a finished download whose file is gone is removed before downloading again
            if ((downloadRequest != null) && (downloadRequest.getDownloadStatus() == 8))
            {
                String videoFilePath = StorageUtils.getVideoFilePath(this.info.getId(), this.info.getExtension());

                // A record whose file is still on disk is kept.
                if (!new File(videoFilePath).exists())
                    DownloadRequestBuilder.deleteDownload(downloadRequest.getDownloadId());
            }

            // When there is not enough space for getFileSize(), no URL request is made.
            if (StorageUtils.checkSpaceAvailable(this.info.getFileSize()))
                VideoApi.getInstance().getVideoDownloadUrl(this.info.getId(), new DownloadUrlCallback(this));
        }
    }
}
