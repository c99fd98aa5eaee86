/*
 * Click listener that binds one AppResItem to a view and forwards the click, the item and the
 * clicked view to SpecialTopicAdapter.onResItemClick.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.AppResItem;

final class ResItemClickListener implements View.OnClickListener {
    /**
     * Despite its name, this field holds the SpecialTopicAdapter.
     */
    private final SpecialTopicAdapter activity;
    private final AppResItem item;

    private ResItemClickListener(SpecialTopicAdapter activity, AppResItem item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * The constructor is private, so this factory is the only way to build the listener.
     */
    public static View.OnClickListener create(SpecialTopicAdapter activity, AppResItem item) {
        return new ResItemClickListener(activity, item);
    }

    @Override
    public final void onClick(View v){
        SpecialTopicAdapter.onResItemClick(this.activity, this.item, v);
    }
}
