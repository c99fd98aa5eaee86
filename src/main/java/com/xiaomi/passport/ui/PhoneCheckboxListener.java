/*
 * Enables the fragment's login, register and other-login buttons only while the checkbox is
 * checked. Clearing the checkbox disables all three buttons again.
 */
package com.xiaomi.passport.ui;

import android.widget.CompoundButton;

final class PhoneCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    private PhoneAccountLoginFragment fragment;

    PhoneCheckboxListener(PhoneAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.loginButton.setEnabled(isChecked);
        fragment.registerButton.setEnabled(isChecked);
        fragment.otherLoginButton.setEnabled(isChecked);
    }
}
