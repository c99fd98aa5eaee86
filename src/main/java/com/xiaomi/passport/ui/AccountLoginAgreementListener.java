/*
 * Turns an agreement checkbox into a gate for the login form. Each change of the check state
 * enables or disables the login button, both input fields, the forgot-password and register links,
 * and the social login view when it exists.
 */
package com.xiaomi.passport.ui;

import android.widget.CompoundButton;

final class AccountLoginAgreementListener implements CompoundButton.OnCheckedChangeListener {

    private AccountLoginFragment fragment;

    AccountLoginAgreementListener(AccountLoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.loginButton.setEnabled(isChecked);
        fragment.accountEditText.setEnabled(isChecked);
        fragment.passwordEditText.setEnabled(isChecked);
        fragment.forgetPasswordView.setEnabled(isChecked);
        fragment.registerView.setEnabled(isChecked);
        // The social login view may be absent, so it is the only view that is null-checked.
        if (fragment.snsLoginView != null) {
            fragment.snsLoginView.setEnabled(isChecked);
        }
    }
}
