/*
 * Receives a follow-up page of the list. It copies hasMore from the pair's first element and
 * clears loading so another page may be requested. It then posts an AppendItemsTask to the main
 * handler to merge the pair's second element.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.video.VideoListListener;

import java.util.ArrayList;

final class LoadMoreCallback
        implements VideoListListener
{
    private VideoMoreListActivity activity;

    LoadMoreCallback(LoadMoreTask task, VideoMoreListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGetVideoResList(Pair<Boolean, ArrayList<VideoResItem>> result)
    {
        this.activity.hasMore = ((Boolean) result.first).booleanValue();
        this.activity.loading = false;
        ArrayList items = (ArrayList) result.second;
        ScreenInfo.getMainHandler().post(new AppendItemsTask(this.activity, items));
    }
}
