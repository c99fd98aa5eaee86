/*
 * Marks the end of the 2D operation list fetch started by AppRefreshListener, then posts an
 * AppOperationListTask so the next step runs on the main handler.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.app.VoidCallback;

final class AppOperationListCallback implements VoidCallback {
    final AppRefreshListener listener;

    AppOperationListCallback(AppRefreshListener refreshListener) {
        super();
        this.listener = refreshListener;
    }

    @Override  // com.mi.dlabs.vr.vrbiz.app.VoidCallback
    public final void onDone() {
        Logger2.info(HulkAppFragment.TAG + " onGetApp2DOperationList 1");
        // The task reaches the fragment back through this object's listener field.
        ScreenInfo.getMainHandler().post(new AppOperationListTask(this));
    }
}
