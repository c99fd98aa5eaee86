/*
 * Handles clicks on the me tab at position 2. Each click records a stat event and slides the VR
 * button back. A click on another tab selects tab 2. A quick second click on tab 2 posts a
 * back-to-top event for HulkMeFragment. The counter and the last-click time are shared with the
 * app and video tab listeners.
 */
package com.mi.dlabs.vr.hulk.main;

import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.main.fragment.HulkMeFragment;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;

import de.greenrobot.event.EventBus;

final class MeTabClickListener implements View.OnClickListener {
    private HulkMainActivity activity;

    MeTabClickListener(HulkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.trackEvent("category_stat_count", "key_tab_me_btn");
        // Unlike the app and video listeners, this one moves the VR button back on every click,
        // including repeat clicks on the selected tab.
        activity.switchVrButton.animate().translationY(0.0F).setDuration(150);
        if (activity.tabHost.getSelectedPosition() == 2) {
            // Two clicks less than 500 ms apart make the counter 1, which posts one event and
            // resets it. Example: clicks at 2000 and 2400 ms fire the event, while clicks at 2000
            // and 2600 ms do not.
            if (Math.abs(System.currentTimeMillis() - activity.lastTabClickTime) < 500) {
                activity.backPressCount++;
            } else {
                activity.backPressCount = 0;
            }
            activity.lastTabClickTime = System.currentTimeMillis();
            if (activity.backPressCount > 0) {
                EventBus.getDefault().post(new BackToTopEvent(HulkMeFragment.TAG));
                activity.backPressCount = 0;
            }
        } else {
            activity.backPressCount = 0;
            activity.tabHost.selectTab(2);
        }
    }
}
