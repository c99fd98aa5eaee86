/*
 * Debounced click listener, built by the view binder, that forwards each click on the now button
 * to onClickRightBtn, which installs or starts the download.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RightButtonClickListener extends DebouncingOnClickListener {
    private HulkUpgradeDialogActivity activity;

    RightButtonClickListener(HulkUpgradeDialogActivity$$ViewBinder binder, HulkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClickRightBtn();
    }
}
