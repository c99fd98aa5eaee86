/*
 * Merges a newly loaded page of 2D video contents into the fragment's content map and shows the
 * sorted result. It runs as a WeakRunnable whose target is the fragment. Entries are keyed by
 * HulkVideoFragment.contentKey, so a repeated item replaces the earlier one instead of appearing
 * twice.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.util.WeakRunnable;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;
import java.util.Collections;

final class VideoListShowTask extends WeakRunnable {

    private ArrayList<VideoMainList2DContent> contents;

    public VideoListShowTask(HulkVideoFragment hulkVideoFragment, ArrayList<VideoMainList2DContent> contents) {
        super(hulkVideoFragment);

        this.contents = contents;
    }

    @Override  // com.mi.dlabs.app.util.WeakRunnable
    public final void runWithTarget(Object target) {
        HulkVideoFragment fragment = (HulkVideoFragment) target;
        // With no adapter nothing happens, not even footer removal, and the page is dropped.
        if (fragment.adapter != null) {
            // The footer is removed before the null check, so it goes even when contents is null.
            fragment.adapter.removeFootView();
            if (this.contents != null) {
                ArrayList<VideoMainList2DContent> list = contents;
                for (VideoMainList2DContent content : list) {
                    if (content == null) {
                        continue;
                    }
                    fragment.contentMap.put(HulkVideoFragment.contentKey(content), content);
                }

                // The list variable is reused for a fresh copy of all map values, so the adapter
                // gets the full merged list, not just this page.
                list = new ArrayList<VideoMainList2DContent>(fragment.contentMap.values());
                Collections.sort(list, fragment.comparator);
                fragment.adapter.setContentList(list);
            }
        }

    }
}
