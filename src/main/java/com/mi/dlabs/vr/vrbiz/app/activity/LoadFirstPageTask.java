/*
 * Adds the load-more footer if it is missing, then asks AppDataManager for the first page of the
 * activity's content list, with results going to FirstPageLoadCallback.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

    /*package*/ final class LoadFirstPageTask implements Runnable {

    final AppMoreListActivity activity;

    /*package*/ LoadFirstPageTask(AppMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The hasFootView check keeps a repeated run from adding a second footer.
        if (activity.adapter != null && !activity.adapter.hasFootView()) {
            activity.adapter.addFootView();
        }
        // Same arguments as RefreshListener's request, so a first load and a refresh fetch the
        // same page.
        AppDataManager.getInstance().getAppMoreList(activity.contentId, activity.contentType, 10, 2, null, false, new FirstPageLoadCallback(this));
    }
}
