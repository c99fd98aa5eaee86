/*
 * Click handler bound to one VideoMainList2DContent that passes each click, with the adapter and
 * the clicked view, to VideoListAdapter.onVideoContentClick.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.view.View;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

final class VideoContentClickListener implements View.OnClickListener {
    private final VideoMainList2DContent content;
    private final VideoListAdapter owner;

    private VideoContentClickListener(VideoListAdapter owner, VideoMainList2DContent content) {
        super();
        this.owner = owner;
        this.content = content;
    }

    /**
     * Factory for the private constructor. The content reference is kept as given, so it decides
     * which entry the click acts on.
     */
    public static View.OnClickListener create(VideoListAdapter owner,
                                              VideoMainList2DContent content) {
        return new VideoContentClickListener(owner, content);
    }

    @Override

    public final void onClick(View view) {
        VideoListAdapter.onVideoContentClick(this.owner, this.content, view);
    }
}
