/*
 * Watches a login text field and, after each edit, tells the fragment whether the password input
 * is empty so it can toggle the forgot-password area.
 */
package com.xiaomi.passport.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    private LoginBaseFragment fragment;

    InputTextWatcher(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads passwordInput directly instead of s, so the outcome is the same whichever field
        // this watcher is attached to.
        this.fragment.toggleForgotPasswordArea(TextUtils.isEmpty(this.fragment.passwordInput.getText().toString()));
    }
}
