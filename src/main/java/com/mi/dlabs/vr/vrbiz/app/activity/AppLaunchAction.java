/*
 * Launches an installed app from the detail page on a throttled tap. The package name is read as
 * in the install action: appDetailInfo before appItem. A StartAppEvent is posted on the default
 * EventBus only when the name is non-empty and isPackageInstalled confirms it.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.TextUtils;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.StartAppEvent;

import de.greenrobot.event.EventBus;

final class AppLaunchAction extends ThrottledClickListener {


    private AppDetailInfoActivity activity;

    AppLaunchAction(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick() {
        String packageName = null;
        if (activity.appDetailInfo != null) {
            packageName = activity.appDetailInfo.getPackageName();
        } else if (activity.appItem != null) {
            packageName = activity.appItem.getPackageName();
        }

        if (!TextUtils.isEmpty(packageName) && CommonUtils.isPackageInstalled(packageName, activity)) {
            CommonUtils.trackEvent("category_stat_count", "key_app_launch_from_detail_page");
            // The install action resumes this same refreshThread, so the two buttons toggle it in
            // opposite directions.
            activity.refreshThread.pause();
            activity.bottomBar.getProgressButton().setButtonText(R.string.app_launch_text);
            activity.bottomBar.getProgressButton().setState(1);
            EventBus.getDefault().post(new StartAppEvent(packageName));
        }
    }
}
