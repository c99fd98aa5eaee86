/*
 * Completes the video pull-to-refresh. When the refreshed 2D list arrives, a Runnable posted to
 * the main handler stores whether more pages exist and stops the refresh indicator. It then swaps
 * the refreshed entries into the fragment's content map and sorts and resubmits the whole map to
 * the adapter. The fragment is reached through host.refreshListener, so that chain of references
 * must stay intact.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.video.Categories2DListener;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

final class VideoListCallback implements Categories2DListener {
    VideoRefreshCallback host;

    VideoListCallback(VideoRefreshCallback refreshCallback) {
        super();
        this.host = refreshCallback;
    }

    @Override

    public final void onGetVideo2DList(final Pair<Boolean, ArrayList<VideoMainList2DContent>> pair) {
        ScreenInfo.getMainHandler().post(new Runnable() {
            @Override

            public final void run() {
                host.refreshListener.fragment.hasMore = pair.first;
                if (host.refreshListener.fragment.listView != null) {
                    host.refreshListener.fragment.listView.setRefreshing(false);
                }
                if (host.refreshListener.fragment.adapter != null) {
                    // A null list leaves the map and the shown list unchanged, but the footer is
                    // still removed below.
                    if (pair.second != null) {
                        // entries with sort index 1 are replaced by the refreshed ones
                        Iterator entryIterator = host.refreshListener.fragment.contentMap.entrySet().iterator();
                        Iterator iterator = entryIterator;
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that changing the map directly during iteration would cause.
                        while (iterator.hasNext()) {
                            if (((VideoMainList2DContent) ((Map.Entry) iterator.next()).getValue()).
                                    getSortIndex() == 1) {
                                iterator.remove();
                            }
                        }

                        // Entries keyed by contentKey overwrite an existing entry with the same
                        // key, so a refreshed item replaces its old copy. Null items are skipped.
                        for (VideoMainList2DContent content : pair.second) {
                            if (content == null) {
                                continue;
                            }
                            host.refreshListener.fragment.contentMap
                                    .put(HulkVideoFragment.contentKey(content), content);
                        }

                        // A copy of every map value is sorted with the fragment comparator before
                        // reaching the adapter. For example, sort indexes 1, 0, 2 become 0, 1, 2.
                        ArrayList list = new ArrayList<VideoMainList2DContent>(
                                host.refreshListener.fragment.contentMap.values());
                        Collections.sort(list, host.refreshListener.fragment.comparator);
                        host.refreshListener.fragment.adapter.setContentList(list);
                    }

                    // The footer is removed whether or not a list arrived.
                    if (host.refreshListener.fragment.adapter.hasFootView()) {
                        host.refreshListener.fragment.adapter.removeFootView();
                    }
                }

            }
        });
    }
}
