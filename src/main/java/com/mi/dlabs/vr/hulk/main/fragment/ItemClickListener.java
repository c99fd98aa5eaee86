package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

/**
 * Binds one AppResItem to a click so the host handles it along with the clicked view.
 */
final class ItemClickListener implements View.OnClickListener {

    private final OperationListCallback host;

    private final AppResItem item;

    private ItemClickListener(OperationListCallback host, AppResItem item) {
        this.host = host;
        this.item = item;
    }

    public static View.OnClickListener create(OperationListCallback host, AppResItem item) {
        return new ItemClickListener(host, item);
    }

    @Override
    public final void onClick(View view) {
        // Uses the item captured at creation, not whatever the view shows later.
        OperationListCallback.handleItemClick(this.host, this.item, view);
    }
}
