/*
 * Handles the push-notice switch. It saves the new Boolean under the preference's own key through
 * TimedTask and records an on or off statistics event. It then posts a PushMsgNotifyChangeEvent on
 * the default EventBus.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.preference.Preference;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.event.PushMsgNotifyChangeEvent;

import de.greenrobot.event.EventBus;

final class PushMsgNotifyChangeListener implements Preference.OnPreferenceChangeListener {

    PushMsgNotifyChangeListener(HulkSettingsActivity activity) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue != null && newValue instanceof Boolean) {
            boolean result = (Boolean) newValue;
            // Stored before the post, so the background handler reads the new value.
            TimedTask.setSettingBoolean(preference.getContext(), preference.getKey(), result);
            if (result) {
                CommonUtils.trackEvent("category_stat_count", "key_settings_push_msg_notify_on");
            } else {
                CommonUtils.trackEvent("category_stat_count", "key_settings_push_msg_notify_off");
            }
        }

        // Posted even when the value is null or not a Boolean, in which case nothing was saved.
        EventBus.getDefault().post(new PushMsgNotifyChangeEvent());
        // Returning true also lets the preference update its own checked state.
        return true;
    }
}
