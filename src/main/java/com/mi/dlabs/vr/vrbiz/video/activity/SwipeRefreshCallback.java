/*
 * Load-more hook for the swipe-refresh list. loadMore and cancelLoadMore run the same steps. When
 * more pages exist, no load is running and the network check passes, they set loading, show the
 * footer and post a LoadMoreTask to the async thread. LoadMoreCallback clears loading when the
 * reply arrives, which allows the next request.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class SwipeRefreshCallback
        implements LoadMoreListener
{
    private VideoMoreListActivity activity;

    SwipeRefreshCallback(VideoMoreListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void loadMore()
    {
        if ((this.activity.hasMore) && (!this.activity.loading) && (StorageUtils.checkNetworkAvailable()))
        {
            if ((this.activity.hasMore) && (!this.activity.loading))
            {
                // loading is set before the task is posted, so further scroll triggers are ignored
                // until the reply clears it.
                this.activity.loading = true;

                // The footer is added only when absent, so repeated triggers never stack footers.
                if ((this.activity.adapter != null) && (!this.activity.adapter.hasFootView()))
                {
                    this.activity.adapter.addFootView();
                }

                ScreenInfo.getAsyncThread().postDelayedTask(new LoadMoreTask(this.activity));
            }
        }
    }

    @Override
    public final void cancelLoadMore()
    {
        if ((this.activity.hasMore) && (!this.activity.loading) && (StorageUtils.checkNetworkAvailable()))
        {
            if ((this.activity.hasMore) && (!this.activity.loading))
            {
                this.activity.loading = true;

                if ((this.activity.adapter != null) && (!this.activity.adapter.hasFootView()))
                {
                    this.activity.adapter.addFootView();
                }

                ScreenInfo.getAsyncThread().postDelayedTask(new LoadMoreTask(this.activity));
            }
        }
    }

    @Override
    public final int getPreloadOffset()
    {
        return 1;
    }
}
