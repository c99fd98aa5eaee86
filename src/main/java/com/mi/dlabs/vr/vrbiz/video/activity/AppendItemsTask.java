/*
 * Runs on the main handler, posted by LoadMoreCallback, to apply a loaded follow-up page to the
 * list. It first syncs the footer with the activity's hasMore flag, then appends the page's items
 * to the adapter's current list.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.util.WeakRunnable;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

import java.util.ArrayList;
import java.util.List;

final class AppendItemsTask extends WeakRunnable
{
    private ArrayList<VideoResItem> items;

    public AppendItemsTask(VideoMoreListActivity activity, ArrayList<VideoResItem> items)
    {
        super(activity);
        this.items = items;
    }

    @Override
    public final void runWithTarget(Object target)
    {
        // The target is cast to VideoMoreListActivity, so only that activity type may be passed to
        // the constructor.
        VideoMoreListActivity activity = (VideoMoreListActivity)target;

        // A null adapter means the list views are not built yet, so the page is dropped.
        if (activity.adapter != null)
        {
            if (activity.hasMore)
            {
                if (!activity.adapter.hasFootView())
                    activity.adapter.addFootView();
            }
            else if (activity.adapter.hasFootView())
            {
                activity.adapter.removeFootView();
            }

            // append the new page to the items already shown
            if (this.items != null)
            {
                ArrayList<VideoResItem> mergedItems;

                // The current items are copied into a fresh list rather than changed in place, and
                // setItems then redraws the view. For example, 10 shown items plus a page of 10
                // give a new list of 20.
                if (activity.adapter.getItems() != null)
                    mergedItems = new ArrayList<VideoResItem>((List)activity.adapter.getItems());
                else
                    mergedItems = new ArrayList<VideoResItem>();

                mergedItems.addAll(this.items);
                activity.adapter.setItems(mergedItems);
            }
        }
    }
}
