/*
 * Receives one loaded page of sections. On the calling thread it records whether more pages exist
 * and clears the fragment's paging flag, logging both values. It then posts a PagingUpdateRunnable
 * to the main handler, which merges the page and refreshes the list.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.AppMainListCallback;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;

final class PagingCallback implements AppMainListCallback {
    HulkAppFragment fragment;

    PagingCallback(HulkAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Pair<Boolean, ArrayList<AppMainList2DContent>> pair)
    {
        // A null first value throws NullPointerException when unboxed.
        fragment.hasMore = ((Boolean)pair.first).booleanValue();
        // The flag is cleared before the posted merge runs, so a new page request can begin while
        // this page is still pending.
        fragment.isPaging = false;
        Logger2.debug((new StringBuilder()).append(HulkAppFragment.TAG).append(", autoPaging setValues mHasMore=").append(fragment.hasMore).append(", mIsPaging=").append(fragment.isPaging).toString());
        ArrayList contents = (ArrayList)pair.second;
        ScreenInfo.getMainHandler().post(PagingUpdateRunnable.create(this, contents));
    }
}
