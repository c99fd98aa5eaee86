/*
 * Background timed task that requests download URLs for the activity's selectedIds and passes the
 * response to a DownloadUrlsCallback bound to this task.
 */
package com.mi.dlabs.vr.hulk.app;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

final class FetchDownloadUrlsTask extends TimedTask {
    final HulkAppRecommendActivity activity;

    FetchDownloadUrlsTask(HulkAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppDataManager.getInstance().getDownloadUrlList(this.activity.selectedIds, new DownloadUrlsCallback(this));
    }
}
