/*
 * Throttled click handler that reads the activity's current app detail info and queues a
 * ResumeDownloadTask for it on the async thread; that task pauses the matching download if it is
 * running.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

    /*package*/ final class AppDetailLoadTask extends ThrottledClickListener {

    /*package*/ final AppDetailInfoActivity activity;

    /*package*/ AppDetailLoadTask(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        // The info is read once, at click time, so later changes to the activity field don't reach
        // the queued task.
        final AppDetailInfo info = activity.appDetailInfo;
        ScreenInfo.getAsyncThread().postTimedTask(new ResumeDownloadTask(this, info));
    }
}
