/*
 * Click handler bound to one ZoneResItem that forwards each click, together with the adapter and
 * the clicked view, to VideoListAdapter.onZoneResMore.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

final class ZoneResMoreClickListener implements View.OnClickListener {
    private final ZoneResItem     zone;
    private final VideoListAdapter owner;

    private ZoneResMoreClickListener(VideoListAdapter owner, ZoneResItem zone) {
        super();
        this.owner = owner;
        this.zone = zone;
    }

    /**
     * Factory for the private constructor. The zone reference is stored as given.
     */
    public static View.OnClickListener create(VideoListAdapter owner, ZoneResItem zone) {
        return new ZoneResMoreClickListener(owner, zone);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VideoListAdapter.onZoneResMore(this.owner, this.zone, view);
    }
}
