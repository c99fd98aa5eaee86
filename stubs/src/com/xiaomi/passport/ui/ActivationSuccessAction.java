// Stand-in for the passport UI library's ActivationSuccessAction, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.app.Activity;

/**
 * The SIM's account is registered and activated: the login screen ends with RESULT_OK.
 */
final class ActivationSuccessAction implements Runnable {
    private final LoginBaseFragment fragment;

    ActivationSuccessAction(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishWithResult(Activity.RESULT_OK);
    }
}
