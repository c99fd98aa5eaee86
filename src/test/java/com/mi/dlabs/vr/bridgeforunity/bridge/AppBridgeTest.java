/*
 * Checks how AppBridge.queryAppPackageStatus changes for one package as its state moves from
 * absent, to installed at version 2, to also having a downloaded APK on disk. Robolectric's
 * package manager shadow supplies the installed version, and StorageUtils gives the APK path the
 * bridge looks at.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppBridgeTest {

    private static final String PACKAGE = "com.example.bridgegame";

    @Test
    public void packageStatusFollowsTheInstalledVersionThenTheApkOnDisk() throws Exception {
        // Nothing is installed yet and no APK exists, which gives 0.
        assertEquals(0, AppBridge.queryAppPackageStatus(PACKAGE, 3));

        PackageInfo installed = new PackageInfo();
        installed.packageName = PACKAGE;
        installed.versionCode = 2;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = PACKAGE;
        installed.applicationInfo.publicSourceDir = "/data/app/" + PACKAGE + "/base.apk";
        // Registers the package with Robolectric's package manager, so the bridge now finds
        // version 2.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // installed but older than the store's version: an update
        assertEquals(4, AppBridge.queryAppPackageStatus(PACKAGE, 3));
        // Asking for the installed version 2 itself gives 0 again.
        assertEquals(0, AppBridge.queryAppPackageStatus(PACKAGE, 2));

        // The file is created at the path StorageUtils gives for this package, making its parent
        // folders first if needed.
        File apk = new File(StorageUtils.getAppApkPath(PACKAGE));
        assertTrue(apk.getParentFile().mkdirs() || apk.getParentFile().isDirectory());
        assertTrue(apk.createNewFile());
        // a downloaded APK waiting to be installed wins over the version check
        assertEquals(1, AppBridge.queryAppPackageStatus(PACKAGE, 3));
    }
}
