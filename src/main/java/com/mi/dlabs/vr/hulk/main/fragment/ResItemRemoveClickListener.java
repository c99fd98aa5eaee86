/*
 * Stores a resource item fixed at creation. A click on the bound view forwards it with that view
 * to the adapter's handleResItemRemove. The private constructor leaves create as the only way to
 * get one.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;


final class ResItemRemoveClickListener implements View.OnClickListener {
    private final AppMainListAdapter adapter;
    private final AppResItem item;

    private ResItemRemoveClickListener(AppMainListAdapter adapter, AppResItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(AppMainListAdapter adapter, AppResItem item) {
        return new ResItemRemoveClickListener(adapter, item);
    }

    @Override
    public final void onClick(View view) {
        adapter.handleResItemRemove(item, view);
    }
}
