/*
 * Runs on the main handler to store a fetched app detail in the activity and redraw it, unless the
 * activity is finishing.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

/*package*/ final class ApplyDetailInfoTask implements Runnable {

    private AppDetailInfo resultObj;
    private AppDetailInfoReceiver parent;

    /*package*/ ApplyDetailInfoTask(AppDetailInfoReceiver parent, AppDetailInfo resultObj) {
        this.parent = parent;
        this.resultObj = resultObj;
    }

    @Override
    public void run() {
        // Skips all view work once the activity is finishing.
        if (parent.activity.isFinishing()) {
            return;
        }
        parent.activity.appDetailInfo = resultObj;
        // A null result marks the activity as needing another fetch.
        parent.activity.needsRefresh = parent.activity.appDetailInfo == null;
        // Install status is resolved before the bottom bar is updated, because the bar is drawn
        // from that status.
        parent.activity.resolveInstallStatus();
        parent.activity.updateBottomBar();
        AppDetailInfoActivity.bindAppDetail(parent.activity);
    }
}
