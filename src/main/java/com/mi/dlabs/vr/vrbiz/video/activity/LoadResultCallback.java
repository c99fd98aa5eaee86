/*
 * Applies the first page of the list, requested by VideoMoreListActivity.loadVideos, on the main
 * thread. It stops the refresh spinner and then handles the reply. With a reply, it replaces the
 * adapter's items and shows or hides the footer to match hasMore. With a null reply, it sets
 * pendingLoad and removes the footer. pendingLoad therefore stays true until a reply carries a
 * non-null list.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.video.VideoListListener;

import java.util.ArrayList;

final class LoadResultCallback
        implements VideoListListener
{
    VideoMoreListActivity activity;

    LoadResultCallback(VideoMoreListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGetVideoResList(final Pair<Boolean, ArrayList<VideoResItem>> paramPair)
    {
        // The reply may arrive off the main thread, so view changes are posted to the main
        // handler.
        ScreenInfo.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (LoadResultCallback.this.activity.swipeRefreshListView != null)
                    LoadResultCallback.this.activity.swipeRefreshListView.setRefreshing(false);

                if (paramPair != null)
                {
                    LoadResultCallback.this.activity.hasMore = ((Boolean) paramPair.first).booleanValue();
                    ArrayList items = (ArrayList) paramPair.second;
                    // A null list counts as not loaded; an empty list still clears pendingLoad.
                    LoadResultCallback.this.activity.pendingLoad = (items == null);

                    if (LoadResultCallback.this.activity.adapter != null)
                    {
                        // The reply replaces the list instead of appending to it, unlike
                        // AppendItemsTask.
                        LoadResultCallback.this.activity.adapter.setItems(items);

                        if (LoadResultCallback.this.activity.hasMore)
                        {
                            if (!LoadResultCallback.this.activity.adapter.hasFootView())
                                LoadResultCallback.this.activity.adapter.addFootView();
                        }
                        else if (LoadResultCallback.this.activity.adapter.hasFootView())
                            LoadResultCallback.this.activity.adapter.removeFootView();
                    }
                }
                else
                {
                    // On a null reply, hasMore and the shown items are left as they were.
                    LoadResultCallback.this.activity.pendingLoad = true;

                    // The footer that loadVideos added is removed so no loading row stays on
                    // screen.
                    if ((LoadResultCallback.this.activity.adapter != null) && (LoadResultCallback.this.activity.adapter.hasFootView()))
                        LoadResultCallback.this.activity.adapter.removeFootView();
                }
            }
        });
    }
}
