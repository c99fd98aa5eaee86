/*
 * Singleton that, on each activity resume, first shows a blocking warning if the version was
 * reported too old. It then either shows or prompts an upgrade held by UpgradeManager, or starts a
 * background check. The too-old flag is set by a VersionTooOldEvent arriving through EventBus and
 * cleared when the dialog is shown, so the warning appears once per event. Automatic checks are
 * limited to one every six hours, while the dialog's button forces a check through
 * UpgradeDialogListener.
 */
package com.mi.dlabs.vr.hulk.init;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydialog.AlertDialogBuilder;
import com.mi.dlabs.vr.bridgeforunity.bridge.PreferenceBridge;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.event.VersionTooOldEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.upgrade.UpgradeCheckTask;

public final class UpgradeChecker
{
    private static UpgradeChecker instance = new UpgradeChecker();
    /**
     * Holds the most recent check, which is replaced each time a new check starts.
     */
    private UpgradeCheckTask upgradeTask;
    /**
     * Written by onEventMainThread; read and cleared in onResume.
     */
    private volatile boolean versionTooOld = false;
    private UpgradeChecker()
    {
    }

    public static UpgradeChecker getInstance()
    {
        return instance;
    }

    public final void onResume(Activity activity)
    {
        if (versionTooOld)
        {
            versionTooOld = false;
            final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle(R.string.warning);
            builder.setMessage(activity.getString(R.string.version_too_old_tip));
            builder.setPositiveButton(R.string.settings_check_upgrade, new UpgradeDialogListener(this, activity));
            // The dialog cannot be cancelled, so the user leaves it only through the check-upgrade
            // button.
            builder.setCancelable(false);
            builder.show();
        }
        if (UpgradeManager.getInstance().shouldShowUpgrade())
        {
            UpgradeManager.getInstance().showUpgrade(activity);
        }
        else if (UpgradeManager.getInstance().isPendingUpgradeOperation())
        {
            UpgradeManager.getInstance().promptUpgrade(activity);
        }
        else
        {
            checkUpgrade(activity, true);
        }

        // A stored flag asks for screen brightness to be put back to automatic; it is cleared
        // after use, so the reset happens once.
        if (PreferenceBridge.getBoolean(activity, "pref_need_set_brightness_mode_auto", false))
        {
            CommonUtils.setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            PreferenceBridge.putBoolean(activity, "pref_need_set_brightness_mode_auto", false);
            Logger2.log("resumeBrightnessMode");
        }
    }

    final void checkUpgrade(Activity activity,boolean autoCheck)
    {
        long lastCheckTime = UpgradeManager.getInstance().getLastVersionCheckTime();
        long current = System.currentTimeMillis();
        // Manual checks always run, while automatic ones need more than 21,600,000 ms (six hours)
        // since the last check. For example, a last check at 0 and now at seven hours gives a gap
        // of 25,200,000, so the check runs. Math.abs lets a last time in the future, such as after
        // a clock change, count the same way.
        boolean timeMeet = !autoCheck || Math.abs(current - lastCheckTime) > 6 * 60 * 60 * 1000;
        if (timeMeet)
        {
            Logger2.log("CheckUpgrade checking upgrade automatically");
            // An unfinished earlier check is cancelled with interruption before the new one
            // starts, so at most one check is pending.
            if (upgradeTask != null && upgradeTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                upgradeTask.cancel(true);
            }
            upgradeTask = new UpgradeCheckTask(activity, UpgradeManager.getInstance());
            upgradeTask.setShowProgress(false);
            AsyncExecutors.executeOnNetwork(upgradeTask);
        }
    }

    public final void onEventMainThread(VersionTooOldEvent event)
    {
        if (event!= null)
        {
            versionTooOld = true;
        }
    }
}
