/*
 * Small Unity helpers for launching apps, checking install, login and file state, and returning to
 * the 2D launcher. startApp works in a fixed order: it posts UnityStartAppEvent, starts the
 * package, then sends a broadcast with the finish-3D-launcher action.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.UnityStartAppEvent;
import com.mi.dlabs.vr.thorbiz.utils.ThorBizUtils;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UtilsBridge {

    /**
     * The event goes out before the launch, so subscribers hear of it before the target app
     * starts.
     */
    public static void startApp(String packageName) {
        EventBus.getDefault().post(new UnityStartAppEvent());
        ThorBizUtils.startApp(packageName, ScreenInfo.getAppContext());
        Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.finish3dlauncher");
        ScreenInfo.getAppContext().sendBroadcast(intent);
    }

    public static boolean isAppInstalled(String packageName) {
        return CommonUtils.isPackageInstalled(packageName,ScreenInfo.getAppContext());
    }

    public static boolean isLogin() {
        return VRAccountManager.getInstance().isLoggedIn();
    }

    public static boolean isFileExist(String file) {
        // A null or empty path returns false without touching the file system.
        if(TextUtils.isEmpty(file)) {
            return false;
        }else{
            File localFile = new File(file);
            return localFile.exists();
        }
    }

    public static void start2DLauncher(long delay) {
        Logger2.info("start2DLauncher");
        // delay is in milliseconds, as postDelayed takes it; the launcher start then runs on the
        // main thread.
        ScreenInfo.getMainHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ThorBizUtils.start2DLauncher();
            }
        },delay);
    }
}
