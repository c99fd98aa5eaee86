/*
 * Throttled click handler that, when the network is available, reads the activity's app detail
 * info and runs a PauseDownloadTask for it on the async thread, by way of
 * StorageUtils.checkNetworkAndRun.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

/*package*/ final class NetworkCheckTask extends ThrottledClickListener {

    /*package*/ final AppDetailInfoActivity activity;

    /*package*/ NetworkCheckTask(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        final AppDetailInfo info = activity.appDetailInfo;

        // With no network the click does nothing; when there is a network, checkNetworkAndRun
        // decides whether the runnable goes ahead.
        if (StorageUtils.checkNetworkAvailable()) {
            StorageUtils.checkNetworkAndRun(activity, new Runnable() {
                @Override
                public void run() {
                    ScreenInfo.getAsyncThread().postTimedTask(new PauseDownloadTask(NetworkCheckTask.this, info));
                }
            });
        }
    }
}
