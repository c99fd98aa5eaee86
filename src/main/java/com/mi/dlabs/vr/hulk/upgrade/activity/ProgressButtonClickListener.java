/*
 * Debounced click listener, built by the view binder, that forwards each click on the progress
 * button to onClickProgressBtn, which acts on the current upgrade state.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ProgressButtonClickListener extends DebouncingOnClickListener {
    private HulkUpgradeDialogActivity activity;

    ProgressButtonClickListener(HulkUpgradeDialogActivity$$ViewBinder binder, HulkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClickProgressBtn();
    }
}
