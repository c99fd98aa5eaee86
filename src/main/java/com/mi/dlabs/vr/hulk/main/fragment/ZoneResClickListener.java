/*
 * Click handler bound to one ZoneResItem that forwards each click, with the adapter and the view,
 * to VideoListAdapter.onZoneResClick.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;

final class ZoneResClickListener implements View.OnClickListener {
    private final ZoneResItem     zone;
    private final VideoListAdapter owner;

    private ZoneResClickListener(VideoListAdapter owner, ZoneResItem zone) {
        super();
        this.owner = owner;
        this.zone = zone;
    }

    /**
     * Factory for the private constructor. The zone is kept as given.
     */
    public static View.OnClickListener create(VideoListAdapter owner, ZoneResItem zone) {
        return new ZoneResClickListener(owner, zone);
    }

    @Override

    public final void onClick(View view) {
        VideoListAdapter.onZoneResClick(this.owner, this.zone, view);
    }
}
