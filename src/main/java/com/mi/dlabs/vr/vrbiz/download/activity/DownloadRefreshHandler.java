/*
 * Background looper thread that polls download progress every 2000 ms while not paused. Each
 * message 0 snapshots the activity's active requests and has DownloadRequestManager refresh them
 * on this thread. It then posts to the main handler to redraw the adapter and queue the next
 * message. resumeRefresh and pauseRefresh set the shared paused flag and remove queued polls, and
 * quit pauses before stopping the looper.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.os.Message;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.LooperThread;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;

import java.util.ArrayList;

final class DownloadRefreshHandler extends LooperThread {
    DownloadCenterActivity activity;

    /**
     * Read inside the main-thread callback; once set, the chain stops after the poll in progress.
     */
    boolean paused;

    public DownloadRefreshHandler(DownloadCenterActivity activity, String threadName) {
        super(threadName);

        paused = false;
        this.activity = activity;
    }

    @Override
    protected final void onMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.activity.downloadAdapter != null) {
                    // Works on a snapshot of the map's values, so the manager never iterates the
                    // live map.
                    ArrayList validRequest = new ArrayList(this.activity.activeRequests.values());
                    DownloadRequestManager.getInstance().refreshDownloads(validRequest);

                    ScreenInfo.getMainHandler().post(() -> {
                        if (activity.downloadAdapter != null) {
                            activity.downloadAdapter.refreshView();
                        }

                        // The next poll is queued only if the thread is still running and not
                        // paused.
                        if (!paused && getHandler() != null && isAlive()) {
                            this.getHandler().sendEmptyMessageDelayed(0, 2000);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    public final void resumeRefresh() {
        paused = false;

        if (getHandler() != null && isAlive()) {
            // Removing queued polls before the immediate send keeps a resume from adding a second
            // scheduled poll.
            getHandler().removeMessages(0);
            getHandler().sendEmptyMessage(0);
        }
    }

    public final void pauseRefresh() {
        paused = true;

        if (getHandler() != null && isAlive()) {
            getHandler().removeMessages(0);
        }
    }

    @Override
    public final void quit() {
        pauseRefresh();
        super.quit();
    }
}
