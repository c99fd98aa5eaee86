/*
 * Receives the result of a silent install started by DownloadCompleteTask. Every result is logged,
 * and the APK file is deleted only when the result code is 1.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import com.mi.dlabs.component.log.Logger2;
import com.xiaomi.install.ipc.IInstallListener;

import java.io.File;

final class SilentInstallCallback implements IInstallListener {

    private File apkFile;

    SilentInstallCallback(DownloadCompleteTask task, File apkFile) {
        this.apkFile = apkFile;
    }

    @Override
    public final void onInstallResult(int resultCode) {
        Logger2.warn("silent install finish .code=" + resultCode + ", path=" + apkFile.getAbsolutePath());
        // For any other code the APK stays on disk.
        if (resultCode == 1) {
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
    }
}
