/*
 * Removes the stored APK of a package once its installation has been detected. It uses the same
 * path that DownloadCompleteTask moves downloaded APKs to, so the installer file does not stay on
 * storage.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import android.text.TextUtils;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;

final class PackageInstalledTask extends TimedTask {
    private String packageName2;

    PackageInstalledTask(HulkAppInstallationBroadcastReceiver receiver, String packageName) {
        packageName2 = packageName;
    }

    @Override
    public final void run() {

        Logger2.logInfo("app installed detected, packagename : " + packageName2);

        String apkFilePath = StorageUtils.getAppApkPath(packageName2);
        // An empty path from StorageUtils skips the deletion.
        if (!TextUtils.isEmpty(apkFilePath)) {
            File installedApkFile = new File(apkFilePath);
            Logger2.logInfo("app installed detected, delete apk file : " + apkFilePath);
            installedApkFile.delete();
        }
    }
}
