/*
 * Installs an already downloaded APK when the detail page's install button is tapped. The button
 * shows the install text with state 1, the refresh thread resumes, and installApk gets the stored
 * APK path.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AppInstallAction extends ThrottledClickListener {


    private AppDetailInfoActivity activity;

    AppInstallAction(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick() {
        // The name comes from appDetailInfo first and falls back to appItem. It stays null when
        // both are null, and hasDownloadedFile then decides whether anything happens.
        String packageName = null;
        if (activity.appDetailInfo != null) {
            packageName = activity.appDetailInfo.getPackageName();
        } else if (activity.appItem != null) {
            packageName = activity.appItem.getPackageName();
        }

        if (AppDetailInfoActivity.hasDownloadedFile(packageName)) {
            CommonUtils.trackEvent("category_stat_count", "key_app_install_from_detail_page");
            activity.bottomBar.getProgressButton().setButtonText(R.string.app_install_text);
            activity.bottomBar.getProgressButton().setState(1);
            activity.refreshThread.resume();
            CommonUtils.installApk(StorageUtils.getAppApkPath(packageName), activity);
        }
    }
}
