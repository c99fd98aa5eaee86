/*
 * Takes the app categories result and hands it to the main thread. It posts a ListUpdateRunnable
 * that carries both this callback and the result pair.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.AppMainListCallback;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;

import java.util.ArrayList;

final class AppCategoriesCallback implements AppMainListCallback {
    final AppOperationListTask listener;

    AppCategoriesCallback(AppOperationListTask task) {
        super();
        this.listener = task;
    }

    @Override  // com.mi.dlabs.vr.vrbiz.app.AppMainListCallback
    public final void onLoaded(Pair<Boolean, ArrayList<AppMainList2DContent>> pair) {
        Logger2.info(HulkAppFragment.TAG + " onGetApp2DCategoriesList 1");
        // The pair is passed on unread. All handling of the categories result happens later, in
        // ListUpdateRunnable, on the main handler's thread.
        ScreenInfo.getMainHandler().post(new ListUpdateRunnable(this, pair));
    }
}
