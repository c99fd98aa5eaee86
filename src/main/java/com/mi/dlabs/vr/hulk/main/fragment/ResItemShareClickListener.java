/*
 * Captures one resource item for a view's click handler. On a tap it calls the adapter's
 * handleResItemShare with the item and the tapped view. Instances are made only by create.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;


final class ResItemShareClickListener implements View.OnClickListener {
    private final AppMainListAdapter adapter;
    private final AppResItem item;

    private ResItemShareClickListener(AppMainListAdapter adapter, AppResItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(AppMainListAdapter adapter, AppResItem item) {
        return new ResItemShareClickListener(adapter, item);
    }

    @Override
    public final void onClick(View view) {
        adapter.handleResItemShare(item, view);
    }
}
