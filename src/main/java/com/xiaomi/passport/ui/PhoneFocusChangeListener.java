/*
 * Validates the phone number when the phone field loses focus; gaining focus does nothing.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    private InputRegisterPhoneFragment fragment;

    PhoneFocusChangeListener(InputRegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.checkPhoneNumber();
        }
    }
}
