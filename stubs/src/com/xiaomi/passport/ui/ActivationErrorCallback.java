// Stand-in for the passport UI library's ActivationErrorCallback, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import com.xiaomi.passport.tasks.PasswordCallback;

/**
 * Shows the up-link registration's failure message on the login screen.
 */
final class ActivationErrorCallback implements PasswordCallback {
    private final LoginBaseFragment fragment;

    ActivationErrorCallback(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordGenerated(String message) {
        fragment.showLoginError(message);
    }
}
