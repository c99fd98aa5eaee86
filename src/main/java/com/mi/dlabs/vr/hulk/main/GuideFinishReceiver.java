/*
 * Broadcast receiver for the guide screen. For the finish-guide action only, it posts a task on
 * the main handler that finishes the guide activity 5000 ms later.
 */
package com.mi.dlabs.vr.hulk.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mi.dlabs.app.context.ScreenInfo;

final class GuideFinishReceiver extends BroadcastReceiver {
    /**
     * Package-visible so that GuideFinishTask can reach the activity through the receiver.
     */
    GuideActivity activity;

    GuideFinishReceiver(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mi.dlabs.vr.hulk.intent.action.finishGuideActivity")) {
            ScreenInfo.getMainHandler().postDelayed(GuideFinishTask.create(this), 5000);
        }
    }
}
