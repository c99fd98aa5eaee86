/*
 * Focus listener that validates the registration fragment's password each time the watched field
 * loses focus; gaining focus does nothing.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {

    private InputRegisterPasswordFragment fragment;

    PasswordFocusListener(
            InputRegisterPasswordFragment inputRegisterPasswordFragment) {
        this.fragment = inputRegisterPasswordFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.validatePassword();
        }
    }
}
