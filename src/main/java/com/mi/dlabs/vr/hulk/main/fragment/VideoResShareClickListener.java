/*
 * Click handler holding a VideoResItem and the VideoMainList2DContent it came from. Each click
 * forwards both, along with the adapter and the clicked view, to VideoListAdapter.shareVideoRes.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

final class VideoResShareClickListener implements View.OnClickListener {
    private final VideoListAdapter          owner;
    private final VideoResItem              item;
    private final VideoMainList2DContent content;

    private VideoResShareClickListener(
            VideoListAdapter owner,
            VideoResItem item,
            VideoMainList2DContent content) {
        super();
        this.owner = owner;
        this.item = item;
        this.content = content;
    }

    /**
     * The only way to create one, since the constructor is private. The item and content are
     * stored by reference, so their state at click time is what gets shared.
     */
    public static View.OnClickListener create(
            VideoListAdapter owner,
            VideoResItem item,
            VideoMainList2DContent content) {
        return new VideoResShareClickListener(owner, item, content);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VideoListAdapter.shareVideoRes(this.owner, this.item, this.content, view);
    }
}
