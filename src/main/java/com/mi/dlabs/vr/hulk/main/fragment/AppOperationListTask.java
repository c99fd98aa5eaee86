/*
 * Second step of the app pull-to-refresh chain, run on the main handler. It stops the refresh
 * indicator and then asks for the categories list, whose result comes back in
 * AppCategoriesCallback.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

final class AppOperationListTask implements Runnable {
    final AppOperationListCallback listener;

    AppOperationListTask(AppOperationListCallback callback) {
        super();
        this.listener = callback;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Logger2.info(HulkAppFragment.TAG + " onGetApp2DOperationList 2");
        // listView may be null, so the indicator is only stopped when the view exists.
        if(this.listener.listener.fragment.listView != null) {
            this.listener.listener.fragment.listView.setRefreshing(false);
        }

        AppDataManager.getInstance().getAppCategoriesList(false, new
                AppCategoriesCallback(this));
    }
}
