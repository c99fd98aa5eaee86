/*
 * Dialog click handler that retries login by calling the fragment's validateAndLogin again,
 * whichever button was pressed.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class LoginRetryClickListener implements DialogInterface.OnClickListener {
    private LoginBaseFragment fragment;

    LoginRetryClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.validateAndLogin();
    }
}
