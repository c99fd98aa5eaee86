/*
 * Pull-to-refresh handler. With network, it requests the first page again with a null cursor and
 * sends the reply to RefreshResultCallback, which reaches the activity through this listener's
 * field. Offline, it only stops the spinner.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class VideoRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{
    final VideoMoreListActivity activity;

    VideoRefreshListener(VideoMoreListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        // The spinner is stopped here when offline, because no reply will arrive to stop it.
        if (StorageUtils.checkNetworkAvailable())
            VideoApi.getInstance().getVideoMoreList(this.activity.contentId, this.activity.contentType, 10, 2, null, new RefreshResultCallback(this));
        else if (this.activity.swipeRefreshListView != null)
            this.activity.swipeRefreshListView.setRefreshing(false);
    }
}
