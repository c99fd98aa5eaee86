package com.mi.dlabs.vr.vrbiz.video.activity;

import android.os.Message;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.LooperThread;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

/**
 * Background looper thread that polls this activity's download state. Message 0 looks up the
 * active request on this thread and copies its status and size into detailInfo. It then posts to
 * the main thread to redraw the download button and, if still running, queue the next poll 2000 ms
 * later. resume and pause control that loop, and quit stops it before the looper ends.
 */
final class DownloadProgressHandler extends LooperThread {
    VideoDetailInfoActivity activity;
    /**
     * Checked on the main thread before each reschedule, so pause stops the loop even if a poll is
     * already in flight.
     */
    boolean paused = false;

    public DownloadProgressHandler(VideoDetailInfoActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    protected final void onMessage(Message message) {
        switch (message.what) {
            case 0: {
                VideoDetailInfo detailInfo = activity.detailInfo;
                if (detailInfo != null) {
                    DownloadRequest request = DownloadRequestBuilder.findActiveByRemoteId(detailInfo.getId(), 1);
                    if (request != null) {
                        // A request status of 4 maps the detail to status 2, and any other status
                        // maps it to 1.
                        detailInfo.setStatus(request.getDownloadStatus() == 4 ? 2 : 1);
                        DownloadRequestManager.getInstance().refreshDownload(request);
                        detailInfo.setDownloadedSize(request.getDownloadedSize());
                    }
                }
                // The button update runs on the main handler because views may only be touched
                // from the UI thread.
                ScreenInfo.getMainHandler().post(() -> {
                    if (!activity.isFinishing()) {
                        activity.updateDownloadButton();
                        // The loop goes on only while not paused, with a loaded detail and a live
                        // looper; a finishing activity also ends it.
                        if (!paused && detailInfo != null && getHandler() != null && isAlive()) {
                            getHandler().sendEmptyMessageDelayed(0, 2000);
                        }
                    }
                });
                break;
            }
        }
    }

    public final void resume() {
        paused = false;
        if (getHandler() != null && isAlive()) {
            // Clearing pending polls before sending one keeps a single loop running when resume is
            // called repeatedly.
            getHandler().removeMessages(0);
            getHandler().sendEmptyMessage(0);
        }
    }

    public final void pause() {
        paused = true;
        if (getHandler() != null && isAlive()) {
            getHandler().removeMessages(0);
        }
    }

    @Override
    public final void quit() {
        // Pausing first sets the flag and drops queued polls, so a poll already in progress does
        // not reschedule after the quit.
        pause();
        super.quit();
    }
}
