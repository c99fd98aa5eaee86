/*
 * Click handler for the main screen's VR button. It records a stat event and passes the main
 * activity to UnityPlayerLauncher.launchGuideForLauncher. It is built through a static factory
 * that holds that activity.
 */
package com.mi.dlabs.vr.hulk.main;

import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.jump.UnityPlayerLauncher;

final class SwitchVrClickListener implements View.OnClickListener {
    private final HulkMainActivity activity;

    private SwitchVrClickListener(HulkMainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HulkMainActivity activity) {
        return new SwitchVrClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.trackEvent("category_stat_count", "key_app_vrmod_btn");
        UnityPlayerLauncher.launchGuideForLauncher(activity);
    }
}
