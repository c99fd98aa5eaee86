/*
 * Dialog handler that, when pressed, calls the password fragment's static access$4700 helper and
 * then registers with the password captured when this listener was built.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class ConfirmPasswordClickListener implements
        DialogInterface.OnClickListener {

    private InputRegisterPasswordFragment fragment;
    private String password;

    ConfirmPasswordClickListener(
            InputRegisterPasswordFragment inputRegisterPasswordFragment,
            String password) {
        this.fragment = inputRegisterPasswordFragment;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The helper runs first, and the password used is the one fixed at construction, not
        // re-read from any input field.
        InputRegisterPasswordFragment.access$4700(fragment);
        fragment.registerWithPassword(password);
    }
}
