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
                // Active requests are sorted by create time and completed requests by completed
                // time. The sorted copies are handed to the adapter, if one exists.
                ArrayList localArrayList = new ArrayList(this.activity.activeRequests.values());
                Collections.sort(localArrayList, activity.createTimeComparator);
                ArrayList localArrayList2 = new ArrayList(this.activity.completedRequests.values());
                Collections.sort(localArrayList2, activity.completedTimeComparator);
                if (activity.downloadAdapter != null)
                    activity.downloadAdapter.updateData(localArrayList, localArrayList2);
                break;
            default:
                break;
        }
    }

    public final void scheduleUpdate(long delayMillis) {
        // Dropping the pending message first merges a burst of calls into one update, run
        // delayMillis after the last call.
        removeMessages(0);
        sendEmptyMessageDelayed(0, delayMillis);
    }
}
