/*
 * Application entry point: sets up ScreenInfo, stops early inside LeakCanary's analyzer process,
 * installs LeakCanary only in special builds, runs HulkInitManager's per-process setup, then
 * starts Crasheye crash reporting tagged with the release channel.
 */
package com.mi.dlabs.vr.hulk.init;

import android.app.Application;
import android.util.Log;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.squareup.leakcanary.LeakCanary;
import com.xsj.crasheye.Crasheye;

public class HulkApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i("HULK", "HulkApplication onCreate");
        ScreenInfo.init(this);

        // LeakCanary runs its heap analysis in a separate process; returning here keeps that
        // process from running the app's own setup.
        if (LeakCanary.isInAnalyzerProcess(this))
        {
            return;
        }

        if (EnvFlags.isSpecialBuild())
        {
            LeakCanary.install(this);
        }

        HulkInitManager.getInstance().initAllProcesses(this);
        final String APP_KEY = "CRASHEYE_APP_KEY";
        Crasheye.init(this, APP_KEY);
        // Native crash handling is set up in addition to the Java-level init on the line above.
        Crasheye.initWithNativeHandle(this, APP_KEY);
        Crasheye.setChannelID(CommonUtils.getReleaseChannel());
    }
}
