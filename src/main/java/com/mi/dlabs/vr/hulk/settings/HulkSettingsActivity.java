/*
 * Shows the settings screen from an XML preference resource and wires three entries. These are a
 * check-for-update item showing the current version and two switches, one for network reminders
 * and one for push-message notices. Switch states are read from TimedTask settings under their
 * preference keys, defaulting to on, and changes go to the listener classes. Tapping the update
 * item starts an UpgradeCheckTask on the network executor. Both onResume and a pending-upgrade
 * event ask UpgradeManager to prompt.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.preferenceview.MyPreference;
import com.mi.dlabs.component.preferenceview.MySwitchPreference;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.settings.BaseSettingsActivity;
import com.mi.dlabs.vr.vrbiz.upgrade.UpgradeCheckTask;

public class HulkSettingsActivity extends BaseSettingsActivity {
    private MyPreference checkUpdatePref;
    private MySwitchPreference networkNotifyPref;
    private MySwitchPreference pushMsgNotifyPref;
    /**
     * Holds the last manual check, so that a new tap can cancel one that is still running.
     */
    private UpgradeCheckTask upgradeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.hulk_settings_preferences);

        // 版本号
        checkUpdatePref = (MyPreference) findPreference("key_settings_check_update_p");
        checkUpdatePref.setSummary2(getString(R.string.settings_current_version, CommonUtils.getVersionName(this)));

        // 网络提醒
        networkNotifyPref = (MySwitchPreference) findPreference("key_settings_network_notify_p");
        // The switch starts checked when nothing has been stored.
        networkNotifyPref.setChecked(TimedTask.getSettingBoolean(HulkSettingsActivity.this, "key_settings_network_notify_p", true));
        networkNotifyPref.setOnPreferenceChangeListener(new NetworkNotifyChangeListener(HulkSettingsActivity.this));

        // 推送消息通知
        pushMsgNotifyPref = (MySwitchPreference) findPreference("key_settings_push_msg_notify_p");
        pushMsgNotifyPref.setChecked(TimedTask.getSettingBoolean(HulkSettingsActivity.this, "key_settings_push_msg_notify_p", true));
        pushMsgNotifyPref.setOnPreferenceChangeListener(new PushMsgNotifyChangeListener(HulkSettingsActivity.this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for an upgrade prompt each time the screen comes back to the foreground.
        UpgradeManager.getInstance().promptUpgrade(HulkSettingsActivity.this);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();

        if ("key_settings_check_update_p".equals(key)) {
            Logger2.log("checking upgrade manually");
            // A task that is pending or running is cancelled with interruption. An AsyncTask can
            // run only once, so each tap always creates a new instance.
            if (upgradeTask != null && upgradeTask.getStatus() != AsyncTask.Status.FINISHED) {
                upgradeTask.cancel(true);
            }
            upgradeTask = new UpgradeCheckTask(HulkSettingsActivity.this, UpgradeManager.getInstance());
            // Shows a progress indicator during this manual check.
            upgradeTask.setShowProgress(true);
            AsyncExecutors.executeOnNetwork(upgradeTask, new Void[0]);

            // Returning true marks the click as handled, so the base class never sees it.
            return true;
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Follows the EventBus naming for delivery on the main thread. A null event, or one with no
     * pending operation, is ignored.
     */
    public void onEventMainThread(HasPendingUpgradeOperationChangeEvent event) {
        if (event != null && event.hasPendingOperation()) {
            UpgradeManager.getInstance().promptUpgrade(HulkSettingsActivity.this);
        }
    }
}
