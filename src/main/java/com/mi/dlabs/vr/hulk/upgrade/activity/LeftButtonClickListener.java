/*
 * Debounced click listener, built by the view binder, that forwards each click on the later button
 * to the activity's onClickLeftBtn, which clears the dismissed flag and finishes.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftButtonClickListener extends DebouncingOnClickListener {
    private HulkUpgradeDialogActivity activity;

    LeftButtonClickListener(HulkUpgradeDialogActivity$$ViewBinder binder, HulkUpgradeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClickLeftBtn();
    }
}
