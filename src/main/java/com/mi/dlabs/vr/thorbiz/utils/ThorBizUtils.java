package com.mi.dlabs.vr.thorbiz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Helpers of the 3D launcher side: installed apps, app icons, app launching and the version sent
 * with purchase orders.
 */
public class ThorBizUtils {

    /**
     * The apps the user installed (system apps and this app left out), each with its version and
     * size.
     */
    public static List<LocalInstalledAppInfo> getVRLocalInstalledAppInfo() {
        Context context = ScreenInfo.getAppContext();
        List<LocalInstalledAppInfo> result = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || context.getPackageName().equals(packageInfo.packageName)) {
                    continue;
                }
                LocalInstalledAppInfo info = StorageUtils.getInstalledAppInfo(packageInfo.packageName);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * The apps of the list whose package is in the set, in list order; null for a null list.
     */
    public static List<LocalInstalledAppInfo> filterLocalInstalledAppInfo(List<LocalInstalledAppInfo> list,
            Set<String> packageNames) {
        if (list == null) {
            return null;
        }
        List<LocalInstalledAppInfo> result = new ArrayList<>();
        for (LocalInstalledAppInfo info : list) {
            if (info != null && packageNames != null && packageNames.contains(info.appPackageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Where the icon of this URL is kept: one file per URL in the temp dir.
     */
    public static String getAppIconLocalPathByUrl(String iconUrl) {
        return new File(AppPaths.tempDir, "app_icon_" + CommonUtils.md5(iconUrl)).getAbsolutePath();
    }

    public static void startApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger2.log("startApp: no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens this app's own 2D screens.
     */
    public static void start2DLauncher() {
        Context context = ScreenInfo.getAppContext();
        startApp(context.getPackageName(), context);
    }

    /**
     * The version sent with purchase orders: this app's version name.
     */
    public static String getVrSdkVersion() {
        return CommonUtils.getVersionName(ScreenInfo.getAppContext());
    }

    /**
     * The headset service of this version reports no controller firmware versions.
     */
    public static String getControllerSoftwareVersion() {
        return "";
    }

    public static String getControllerHardwareVersion() {
        return "";
    }
}
