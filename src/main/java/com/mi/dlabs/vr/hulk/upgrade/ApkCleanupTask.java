/*
 * Deletes every regular file whose name ends in .apk from two folders: the app's internal files
 * directory and the upgrade download path. As a Runnable, it can be handed to a thread or executor
 * instead of running on the caller's thread.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import java.io.File;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulkbiz.upgrade.UpgradePaths;

/**
 * Deletes the downloaded apk files from the app's files dir and the download dir.
 */
final class ApkCleanupTask implements Runnable {

    ApkCleanupTask(UpgradeCheckListener listener) {
    }

    @Override
    public final void run() {
        File[] folders = new File[]{
                ScreenInfo.getAppContext().getFilesDir(),
                new File(UpgradePaths.UPGRADE_PATH)
        };
        for (File folder : folders) {
            if (folder != null) {
                File[] apkFiles = folder.listFiles(new ApkFilter());
                // listFiles returns null when the folder does not exist or cannot be read, for
                // example before any download has created the upgrade path.
                if (apkFiles != null) {
                    for (File apk : apkFiles) {
                        // Only files are deleted, so a directory named like an apk is left in
                        // place; a failed delete is ignored.
                        if (apk.isFile()) {
                            apk.delete();
                        }
                    }
                }
            }
        }
    }
}
