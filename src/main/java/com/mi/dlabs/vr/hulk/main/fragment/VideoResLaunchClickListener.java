/*
 * Click handler tied to one VideoResItem that passes each click, with the adapter and the view, to
 * VideoListAdapter.launchVideoRes.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

final class VideoResLaunchClickListener implements View.OnClickListener {
    private final VideoListAdapter owner;
    private final VideoResItem item;

    private VideoResLaunchClickListener(VideoListAdapter owner, VideoResItem item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    /**
     * Factory for the private constructor. The item is stored as passed.
     */
    public static View.OnClickListener create(VideoListAdapter owner, VideoResItem item) {
        return new VideoResLaunchClickListener(owner, item);
    }

    @Override

    public final void onClick(View view) {
        VideoListAdapter.launchVideoRes(this.owner, this.item, view);
    }
}
