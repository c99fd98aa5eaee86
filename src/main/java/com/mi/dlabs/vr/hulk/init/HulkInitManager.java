/*
 * Singleton that runs the app's startup setup in every process and picks out the main process.
 * initAllProcesses registers Glide for memory callbacks, configures the download component, and
 * subscribes HulkEventHandler, UpgradeChecker, Unity callbacks and the push manager to the default
 * EventBus. It then starts a version check and finds this process by pid, which decides the
 * immersive flag and how the VRLogger is set up. After push init and queuing sensor calibration, a
 * process found to be com.mi.dlabs.vr.hulk goes on to coreProcessInit. That step registers push,
 * clears session cookies, starts DownloadService and queues AppDataInitTask.
 */
package com.mi.dlabs.vr.hulk.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bumptech.glide.Glide;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.downloadmanager.DownloadConfig;
import com.mi.dlabs.component.downloadmanager.DownloadService;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.settings.HulkXActivity;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeCheckListener;
import com.mi.dlabs.vr.vrbiz.device.TemperatureSensorMonitor;
import com.mi.dlabs.vr.vrbiz.debug.VRLogger;
import com.mi.dlabs.vr.vrbiz.http.Downloader;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.mi.dlabs.vr.vrbiz.miservice.PushStatisticsManager;
import com.mi.dlabs.vr.vrbiz.upgrade.VersionManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Hulk 相关初始化都在此完成
 * 包含在每个进程都会初始化的{@link #initAllProcesses(Application)}以及只在主进程初始化的{@link #coreProcessInit()}
 */
public final class HulkInitManager
{
    private static HulkInitManager instance = new HulkInitManager();

    public static HulkInitManager getInstance()
    {
        return instance;
    }

    private HulkInitManager()
    {
    }

    /**
     * 配置对象注册与事件监听。每个进程都会执行
     */
    public final void initAllProcesses(Application application)
    {
        Logger2.trace("HulkInitManager allProcessInit()");

        // Glide implements ComponentCallbacks, so registering it lets it hear low-memory and trim
        // events and release its caches.
        application.registerComponentCallbacks(Glide.get(application));

        DownloadConfig.setAuthority(
                "com.mi.dlabs.downloads.HULK");
        //为通知栏顶部图标控件设置icon
        DownloadConfig.setNotificationIcon(R.drawable.notification_icon);

        {
            HulkEventHandler eventHandler = HulkEventHandler.getInstance();
            // These isRegistered checks keep a repeated call from registering the same subscriber
            // twice, which the default EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(eventHandler))
            {
                EventBus.getDefault().register(eventHandler);
            }
        }
        {
            UpgradeChecker upgradeChecker = UpgradeChecker.getInstance();
            if (!EventBus.getDefault().isRegistered(upgradeChecker))
            {
                EventBus.getDefault().register(upgradeChecker);
            }
        }

        UnityCallback.getInstance().registerEventBus();

        PushStatisticsManager pushManager = PushStatisticsManager.getInstance();
        if (!EventBus.getDefault().isRegistered(pushManager))
        {
            EventBus.getDefault().register(pushManager);
        }

        Downloader.init("hulk");

        TemperatureSensorMonitor.getInstance();
        // The listener is set before checkVersion, so the result of this check reaches
        // UpgradeCheckListener.
        VersionManager.getInstance().setListener(new UpgradeCheckListener());
        VersionManager.getInstance().checkVersion();

        {
            // This process's own entry is found by matching its pid, and its process name decides
            // whether it is the main process. If the service is unavailable or no entry matches,
            // no logger is set and the immersive flag is left as it was.
            final ActivityManager activityManager = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != activityManager)
            {
                final int myID = Process.myPid();

                List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo abc : procInfos)
                {
                    if (abc.pid == myID)
                    {
                        // Only the process named exactly after the package counts as the main
                        // process; any other name means a secondary process of the app.
                        if ("com.mi.dlabs.vr.hulk".equals(abc.processName))
                        {
                            // The immersive flag set here is what selects coreProcessInit at the
                            // end of this method.
                            ScreenInfo.setImmersive(true);
                            VRLogger logger = new VRLogger();
                            // Non-production builds use the four-argument logger init and also
                            // drop Logger2 to level 0 below.
                            if (EnvFlags.isNonProduction())
                            {
                                logger.init(application, "/MIVR/hulk/logs/", 4, "com.mi.dlabs.vr.hulk");
                            }
                            else
                            {
                                logger.init(application, "/MIVR/hulk/logs/", "com.mi.dlabs.vr.hulk");
                            }
                            Logger2.setLogger(logger);
                            Logger2.log("checkProcess(), is core process. pid=" + myID);
                            if (EnvFlags.isNonProduction())
                            {
                                Logger2.setLogLevel(0);
                            }
                        }
                        else
                        {
                            ScreenInfo.setImmersive(false);
                            VRLogger logger = new VRLogger();
                            if (EnvFlags.isNonProduction())
                            {
                                logger.init(application, "/MIVR/hulk/logs/", 4, abc.processName);
                            }
                            else
                            {
                                logger.init(application, "/MIVR/hulk/logs/", abc.processName);
                            }
                            Logger2.setLogger(logger);
                            Logger2.log("checkProcess(), is non core process. processName:" + abc.processName + ", processId=" + myID);
                            // In secondary processes, level 0 is also chosen when HulkXActivity's
                            // low-level log setting is on, so a production build can still log at
                            // that level.
                            if (HulkXActivity.isLowLevelLogEnabled(ScreenInfo.getAppContext()))
                            {
                                Logger2.setLogLevel(0);
                            }
                            else if (EnvFlags.isNonProduction())
                            {
                                Logger2.setLogLevel(0);
                            }
                        }
                        // Stops scanning once this process's entry has been handled.
                        break;
                    }
                }

            }
        }

        // Push statistics init runs in every process, while push registration happens only in
        // coreProcessInit.
        PushStatisticsManager.getInstance().init(
                application,
                "MIPUSH_APP_ID",
                "MIPUSH_APP_KEY");

        // Sensor calibration is queued on the I/O executor in every process, so it runs off the
        // calling thread.
        AsyncExecutors.submitIo(SensorCalibrationTask.getInstance());

        // After the pid lookup above, this is true for the main process.
        if (ScreenInfo.isImmersive())
        {
            coreProcessInit();
        }
    }

    /**
     * 只在主进程执行的初始化
     */
    private void coreProcessInit()
    {
        Logger2.trace("HulkInitManager coreProcessInit()");
        // CookieSyncManager has to exist before CookieManager is used on older Android versions,
        // so createInstance comes before removeSessionCookie.
        CookieSyncManager.createInstance(ScreenInfo.getAppContext());
        // 注册推送服务
        PushStatisticsManager.getInstance().registerPush(
                ScreenInfo.getAppContext(),
                "MIPUSH_APP_ID",
                "MIPUSH_APP_KEY");
        CookieManager.getInstance().removeSessionCookie();

        // The download service is started only from the main process.
        ScreenInfo.getAppContext().startService(new Intent(ScreenInfo.getAppContext(),
                DownloadService.class));

        // Directory setup is queued on the I/O executor after the service start request.
        AsyncExecutors.submitIo(AppDataInitTask.create(this));
    }
}
