/*
 * Tab scroll listener that slides the main screen's VR button back to translationY 0 over 150 ms
 * each time the tabs scroll.
 */
package com.mi.dlabs.vr.hulk.main;

import com.mi.dlabs.vr.vrbiz.ui.view.tabhost.TabScrollListener;

final class TabSwitchListener implements TabScrollListener {
    private HulkMainActivity activity;

    TabSwitchListener(HulkMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabScrolled() {
        activity.switchVrButton.animate().translationY(0.0F).setDuration(150);
    }
}
