/*
 * Applies a pull-to-refresh reply on the main thread, reaching the activity through the
 * VideoRefreshListener that made the request. It stops the spinner when the list view exists. With
 * a non-null reply, it sets hasMore, replaces the adapter's items and shows or hides the footer to
 * match. A null reply leaves the items, hasMore and the footer unchanged, and unlike
 * LoadResultCallback this class never touches pendingLoad.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.video.VideoListListener;

import java.util.ArrayList;
import java.util.List;

final class RefreshResultCallback
        implements VideoListListener
{
    VideoRefreshListener listener;

    RefreshResultCallback(VideoRefreshListener listener)
    {
        this.listener = listener;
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
                if (RefreshResultCallback.this.listener.activity.swipeRefreshListView != null)
                    RefreshResultCallback.this.listener.activity.swipeRefreshListView.setRefreshing(false);

                if (paramPair != null)
                {
                    RefreshResultCallback.this.listener.activity.hasMore = ((Boolean) paramPair.first).booleanValue();

                    if (RefreshResultCallback.this.listener.activity.adapter != null)
                    {
                        // The fresh first page replaces the whole list, so items added earlier by
                        // scrolling are dropped.
                        RefreshResultCallback.this.listener.activity.adapter.setItems((List) paramPair.second);

                        // The footer follows the new hasMore value, for example appearing again if
                        // a refresh reports more pages after the list had ended.
                        if (RefreshResultCallback.this.listener.activity.hasMore)
                        {
                            if (!RefreshResultCallback.this.listener.activity.adapter.hasFootView())
                                RefreshResultCallback.this.listener.activity.adapter.addFootView();
                        }
                        else if (RefreshResultCallback.this.listener.activity.adapter.hasFootView())
                            RefreshResultCallback.this.listener.activity.adapter.removeFootView();
                    }
                }
            }
        });
    }
}
