/*
 * Callback for a pull-to-refresh request from RefreshListener; it records whether more pages
 * remain, then posts a ListLoadTask to the main handler to show the new list.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.AppResItemCallback;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;

/*package*/ final class ListLoadCallback implements AppResItemCallback {

    final RefreshListener parent;

    /*package*/ ListLoadCallback(RefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onGetAppResItemList(Pair<Boolean, ArrayList<AppResItem>> pair) {
        // hasMore is set on the callback's thread, before the post, so it is updated even if the
        // adapter is gone by the time the task runs.
        parent.activity.hasMore = pair.first;
        ScreenInfo.getMainHandler().post(new ListLoadTask(this, pair));
    }
}
