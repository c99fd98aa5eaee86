package com.mi.dlabs.component.preferenceview;

import android.preference.Preference;
import android.widget.CompoundButton;

/**
 * Passes a flip of the switch widget to the preference: the change listener decides first, as
 * Preference.callChangeListener does; if it refuses, the switch flips back.
 */
final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MySwitchPreference preference;

    SwitchCheckedListener(MySwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener != null && !listener.onPreferenceChange(preference, isChecked)) {
            buttonView.setChecked(!isChecked);
            return;
        }
        preference.setChecked(isChecked);
    }
}
