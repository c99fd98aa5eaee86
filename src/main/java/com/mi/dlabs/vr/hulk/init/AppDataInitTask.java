/*
 * Startup task that clears any recorded installed mandatory upgrade, makes sure the upgrade,
 * video, temp and APK directories exist, then calls getReleaseChannel. HulkInitManager queues it
 * on the I/O executor from its main-process setup, so this work runs off the calling thread.
 */
package com.mi.dlabs.vr.hulk.init;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.hulkbiz.upgrade.UpgradePaths;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;

import java.io.File;

/**
 * 检查并创建所需的文件夹
 */
final class AppDataInitTask implements Runnable
{
    private final HulkInitManager manager;

    private AppDataInitTask(HulkInitManager manager)
    {
        this.manager = manager;
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static Runnable create(HulkInitManager manager)
    {
        return new AppDataInitTask(manager);
    }

    @Override
    public final void run()
    {
        UpgradeManager.getInstance().clearInstalledMandatoryUpgrade();
        File upgradePath = new File(UpgradePaths.UPGRADE_PATH);
        // Each directory is created only when it is missing; mkdirs also creates absent parent
        // directories, and its boolean result is not checked.
        if (!upgradePath.exists())
        {
            //noinspection ResultOfMethodCallIgnored
            upgradePath.mkdirs();
        }
        File videoDirPath = new File(AppPaths.videoDir);
        if (!videoDirPath.exists())
        {
            //noinspection ResultOfMethodCallIgnored
            videoDirPath.mkdirs();
        }

        File tempPath = new File(AppPaths.tempDir);
        if (!tempPath.exists())
        {
            //noinspection ResultOfMethodCallIgnored
            tempPath.mkdirs();
        }
        File apkPath = new File(AppPaths.apkDir);
        if (!apkPath.exists())
        {
            //noinspection ResultOfMethodCallIgnored
            apkPath.mkdirs();
        }

        // The returned channel is not kept here.
        CommonUtils.getReleaseChannel();
    }
}
