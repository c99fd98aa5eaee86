/*
 * Delayed task, posted by SwipeRefreshCallback, that requests the next page of the list. It uses
 * the adapter's last item's last-update time as the cursor, and the reply goes to
 * LoadMoreCallback.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class LoadMoreTask extends DelayedWeakTask
{
    public LoadMoreTask(VideoMoreListActivity activity)
    {
        super(activity);
    }

    @Override
    public final void onExecute(Object target)
    {
        VideoMoreListActivity activity = (VideoMoreListActivity)target;
        if (activity != null)
        {
            // the next page starts after the last loaded item
            VideoResItem lastItem = activity.adapter.getLastItem();
            // With no items loaded, the cursor stays the empty string.
            String cursor = "";
            if (lastItem != null)
                cursor = String.valueOf(lastItem.getLastUpdateTime());

            VideoApi.getInstance().getVideoMoreList(activity.contentId, activity.contentType, 10, 2, cursor, new LoadMoreCallback(this, activity));
        }
    }
}
