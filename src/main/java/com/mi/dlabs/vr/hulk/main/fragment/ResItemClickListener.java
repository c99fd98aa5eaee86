/*
 * Keeps one resource item and, when the bound view is tapped, calls the adapter's
 * handleResItemClick with that item and the view. Only create builds instances, since the
 * constructor is private.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;


final class ResItemClickListener implements View.OnClickListener {
    private final AppMainListAdapter adapter;
    private final AppResItem item;

    private ResItemClickListener(AppMainListAdapter adapter, AppResItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(AppMainListAdapter adapter, AppResItem item) {
        return new ResItemClickListener(adapter, item);
    }

    @Override
    public final void onClick(View view) {
        adapter.handleResItemClick(item, view);
    }
}
