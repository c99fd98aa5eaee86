package com.mi.dlabs.vr.thorbiz.app.biz;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.thorbiz.app.data.AppInstallationInfo;

/**
 * Keeps one AppInstallationInfo per package, in its own preference file (package name to
 * signature); a later insert for the same package replaces the earlier one.
 */
public class AppInstallationInfoBiz {

    private static final String PREFS_NAME = "app_installation_info";

    public static void insertAppInstallationInfo(AppInstallationInfo info) {
        if (info == null || info.getPackageName() == null) {
            return;
        }
        ScreenInfo.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(info.getPackageName(), info.getSignature()).apply();
    }
}
