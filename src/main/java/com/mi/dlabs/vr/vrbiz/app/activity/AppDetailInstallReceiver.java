/*
 * Refreshes the app detail screen's install status and bottom bar when the package shown there is
 * added or removed; broadcasts for other packages are ignored.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;

final class AppDetailInstallReceiver extends BroadcastReceiver {

    private AppDetailInfoActivity activity;

    AppDetailInstallReceiver(AppDetailInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.log("AppDetailInfoActivity mAppInstallationReceiver onReceive action=" + action);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            String packageName = null;
            // Detail info takes precedence over the list item; with neither present the package
            // name stays null and nothing happens.
            if (activity.appDetailInfo != null) {
                packageName = activity.appDetailInfo.getPackageName();
            } else if (activity.appItem != null) {
                packageName = activity.appItem.getPackageName();
            }

            if (!TextUtils.isEmpty(packageName)) {
                Uri data = intent.getData();
                if (data != null) {
                    // Package broadcasts carry a package: URI, so its scheme-specific part is the
                    // package name, for example a.b.c from package:a.b.c.
                    String appPackageName = data.getEncodedSchemeSpecificPart();
                    if (!TextUtils.isEmpty(appPackageName) && appPackageName.equals(packageName)) {
                        activity.resolveInstallStatus();
                        activity.updateBottomBar();
                    }
                }
            }
        }
    }
}
