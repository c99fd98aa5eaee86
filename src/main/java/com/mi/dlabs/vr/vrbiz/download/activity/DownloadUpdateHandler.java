/*
 * Handler that rebuilds the adapter's two lists from the activity's request maps. scheduleUpdate
 * removes any pending update before queuing a new one, so calls arriving within the delay collapse
 * into one rebuild. Active requests are sorted by creation time and completed ones by completion
 * time before updateData is called.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

final class DownloadUpdateHandler extends Handler {
    private DownloadCenterActivity activity;

    DownloadUpdateHandler(DownloadCenterActivity centerActivity) {
        activity = centerActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The sorts run on copies, so the activity's maps are never reordered.
                ArrayList activeList = new ArrayList(this.activity.activeRequests.values());
                Collections.sort(activeList, activity.createTimeComparator);
                ArrayList completedList = new ArrayList(this.activity.completedRequests.values());
                Collections.sort(completedList, activity.completedTimeComparator);
                if (activity.downloadAdapter != null)
                    activity.downloadAdapter.updateData(activeList, completedList);
                break;
            default:
                break;
        }
    }

    public final void scheduleUpdate(long delayMillis) {
        removeMessages(0);
        sendEmptyMessageDelayed(0, delayMillis);
    }
}
