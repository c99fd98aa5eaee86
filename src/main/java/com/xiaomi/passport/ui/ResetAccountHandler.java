/*
 * Runnable that clears StatsReporter data and then resets the email fragment's registration, so
 * the reset starts from cleared stats.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.stats.StatsReporter;

final class ResetAccountHandler implements Runnable {

    private InputRegisterEmailFragment fragment;

    ResetAccountHandler(InputRegisterEmailFragment inputRegisterEmailFragment) {
        this.fragment = inputRegisterEmailFragment;
    }

    @Override
    public void run() {
        StatsReporter.getInstance().clear();
        fragment.resetRegistration();
    }
}
