/*
 * Records an on or off statistics event when the network-reminder switch changes.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.preference.Preference;

import com.mi.dlabs.app.util.CommonUtils;

final class NetworkNotifyChangeListener implements Preference.OnPreferenceChangeListener {

    NetworkNotifyChangeListener(HulkSettingsActivity activity) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue != null && newValue instanceof Boolean) {
            boolean result = (Boolean) newValue;
            if (result) {
                CommonUtils.trackEvent("category_stat_count", "key_settings_network_notify_on");
            } else {
                CommonUtils.trackEvent("category_stat_count", "key_settings_network_notify_off");
            }
        }

        // Returning true lets the preference store the new value itself. A non-Boolean value is
        // also accepted, but no event is recorded for it.
        return true;
    }
}
