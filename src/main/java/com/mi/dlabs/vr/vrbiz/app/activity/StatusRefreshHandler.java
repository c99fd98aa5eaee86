/*
 * Background looper thread that polls the download manager for the detail screen's app. Message 0
 * finds the app's active request, copies its status and downloaded size into the activity's app
 * info, then on the main handler redraws the install status and bottom bar and schedules the next
 * poll after 2000 ms. resume starts or restarts the loop at once, pause stops it, and quit pauses
 * before ending the thread.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.os.Message;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.LooperThread;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

/**
 * Used to sync the status of current app info with download manager.
 */
public final class StatusRefreshHandler extends LooperThread {

    /*package*/ AppDetailInfoActivity activity;
    /**
     * Read by the main-thread runnable before it reschedules; setting it stops the loop after the
     * poll in progress.
     */
    boolean paused = false;

    public StatusRefreshHandler(AppDetailInfoActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    protected final void onMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                DownloadRequest request = null;
                if (activity.appDetailInfo != null) {
                    // Type 2 is tried first; resumed becomes true whenever that lookup finds
                    // nothing, even if the type-3 lookup finds nothing too.
                    request = DownloadRequestBuilder.findActiveByRemoteId(activity.appDetailInfo.getId(), 2);
                    if (request == null) {
                        request = DownloadRequestBuilder.findActiveByRemoteId(activity.appDetailInfo.getId(), 3);
                        activity.resumed = true;
                    } else {
                        activity.resumed = false;
                    }
                    if (request != null) {
                        // Download status 4 maps to app status 2; any other download status maps
                        // to app status 1.
                        activity.appDetailInfo.setStatus(request.getDownloadStatus() != 4 ? 1 : 2);
                        // The request is refreshed before its downloaded size is read, so the
                        // copied size comes from the refreshed request.
                        DownloadRequestManager.getInstance().refreshDownload(request);
                        activity.appDetailInfo.setDownloadedSize(request.getDownloadedSize());
                    }
                }

                ScreenInfo.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.resolveInstallStatus();
                        activity.updateBottomBar();
                        // The next poll is scheduled only if not paused and the thread is still
                        // running, so pause or quit stops the 2-second loop.
                        if (!paused && getHandler() != null && isAlive()) {
                            getHandler().sendEmptyMessageDelayed(0, 2000L);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Pending polls are removed before one is sent, so repeated calls restart the loop instead of
     * adding more queued polls.
     */
    public final void resume() {
        paused = false;
        if (getHandler() != null && isAlive()) {
            getHandler().removeMessages(0);
            getHandler().sendEmptyMessage(0);
        }
    }

    /**
     * Removes queued polls; a poll that has already started finishes, but the paused flag stops it
     * from scheduling another.
     */
    public final void pause() {
        paused = true;
        if (getHandler() != null && isAlive()) {
            getHandler().removeMessages(0);
        }
    }

    @Override
    public final void quit() {
        // Pausing first stops rescheduling before the looper quits.
        pause();
        super.quit();
    }
}
