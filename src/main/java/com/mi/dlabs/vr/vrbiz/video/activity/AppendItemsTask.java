package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.util.WeakRunnable;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends a loaded page on the main thread. runWithTarget receives the activity given to the
 * constructor.
 */
final class AppendItemsTask extends WeakRunnable
{
    private ArrayList<VideoResItem> items;

    public AppendItemsTask(VideoMoreListActivity paramVideoMoreListActivity, ArrayList<VideoResItem> paramArrayList)
    {
        super(paramVideoMoreListActivity);
        this.items = paramArrayList;
    }

    @Override
    public final void runWithTarget(Object paramObject)
    {
        VideoMoreListActivity localVideoMoreListActivity = (VideoMoreListActivity)paramObject;

        if (localVideoMoreListActivity.adapter != null)
        {
            // Footer state follows the hasMore value that LoadMoreCallback set before posting.
            if (localVideoMoreListActivity.hasMore)
            {
                if (!localVideoMoreListActivity.adapter.hasFootView())
                    localVideoMoreListActivity.adapter.addFootView();
            }
            else if (localVideoMoreListActivity.adapter.hasFootView())
            {
                localVideoMoreListActivity.adapter.removeFootView();
            }

            // append the new page to the items already shown
            if (this.items != null)
            {
                ArrayList<VideoResItem> localArrayList;

                // Copies the shown list instead of adding to it, since setItems stores the list it
                // is given. For example, 10 shown plus 10 new makes a new list of 20.
                if (localVideoMoreListActivity.adapter.getItems() != null)
                    localArrayList = new ArrayList<VideoResItem>((List)localVideoMoreListActivity.adapter.getItems());
                else
                    localArrayList = new ArrayList<VideoResItem>();

                localArrayList.addAll(this.items);
                localVideoMoreListActivity.adapter.setItems(localArrayList);
            }
        }
    }
}
