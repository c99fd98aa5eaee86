/*
 * Handles clicks on the first tab of the main screen. Each click records a stat event. If another
 * tab is showing, it resets the click counter, selects tab 0 and slides the VR button back. If tab
 * 0 is already selected, a quick second click posts a back-to-top event for HulkAppFragment. The
 * counter and the last-click time are fields of the activity and are shared with the video and me
 * tab listeners.
 */
package com.mi.dlabs.vr.hulk.main;

import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.main.fragment.HulkAppFragment;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;

import de.greenrobot.event.EventBus;

final class AppTabClickListener implements View.OnClickListener {
    private HulkMainActivity activity;

    AppTabClickListener(HulkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.trackEvent("category_stat_count", "key_tab_app_btn");
        if (activity.tabHost.getSelectedPosition() == 0) {
            // Two clicks on the selected tab less than 500 ms apart count as a double click.
            // Example: clicks at 1000 and 1300 ms give a difference of 300, so the counter becomes
            // 1 and the event fires. Clicks at 1000 and 1600 ms reset it to 0.
            if (Math.abs(System.currentTimeMillis() - activity.lastTabClickTime) < 500) {
                activity.backPressCount++;
            } else {
                activity.backPressCount = 0;
            }
            activity.lastTabClickTime = System.currentTimeMillis();
            if (activity.backPressCount > 0) {
                EventBus.getDefault().post(new BackToTopEvent(HulkAppFragment.TAG));
                // Resetting after posting means a third quick click starts a new pair and does not
                // fire again.
                activity.backPressCount = 0;
            }
        } else {
            activity.backPressCount = 0;
            activity.tabHost.selectTab(0);
            // Undoes the 220-pixel slide that loadMore applies to the VR button.
            activity.switchVrButton.animate().translationY(0.0F).setDuration(150);
        }
    }
}
