/*
 * Copies the values of a HulkMyAppActivity's downloadRequests map into a new list, hands that list
 * to the activity's adapter, then clears its loadingInProgress flag.
 */
package com.mi.dlabs.vr.hulk.app;

import com.mi.dlabs.app.util.WeakRunnable;

import java.util.ArrayList;

final class AppListUpdateTask extends WeakRunnable
{
    public AppListUpdateTask(HulkMyAppActivity activity)
    {
        super(activity);
    }

    @Override public final void runWithTarget(Object act)
    {
        // The ArrayList constructor copies the map's values, so the adapter gets a list that is
        // separate from the map's live values view.
        ArrayList downloadRequestList = new ArrayList<>(((HulkMyAppActivity)act).downloadRequests.values());
        ((HulkMyAppActivity)act).adapter.setItems(downloadRequestList);
        ((HulkMyAppActivity)act).loadingInProgress = false;
    }
}
