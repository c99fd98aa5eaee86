/*
 * Receives app detail results and hands each one to the main handler, where ApplyDetailInfoTask
 * writes it into the activity.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.AppDetailInfoCallback;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

/*package*/ final class AppDetailInfoReceiver implements AppDetailInfoCallback {

    /*package*/ final AppDetailInfoActivity activity;

    /*package*/ AppDetailInfoReceiver(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetAppDetailInfo(AppDetailInfo resultObj) {
        // The result is posted rather than applied here, so that ApplyDetailInfoTask updates the
        // activity's views on the main handler's thread; a null result is posted as well.
        ScreenInfo.getMainHandler().post(new ApplyDetailInfoTask(this, resultObj));
    }
}
