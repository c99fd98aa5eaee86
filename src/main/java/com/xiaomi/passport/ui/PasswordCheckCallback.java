/*
 * Password callback that hands each generated password unchanged to the registration fragment
 * through its static access$3600 helper.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.passport.tasks.PasswordCallback;

final class PasswordCheckCallback implements PasswordCallback {

    private InputRegisterPasswordFragment fragment;

    PasswordCheckCallback(
            InputRegisterPasswordFragment inputRegisterPasswordFragment) {
        this.fragment = inputRegisterPasswordFragment;
    }

    @Override
    public void onPasswordGenerated(String password) {
        InputRegisterPasswordFragment.access$3600(fragment, password);
    }
}
