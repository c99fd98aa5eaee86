package com.xiaomi.passport.ui;

/**
 * A Runnable that asks a PhoneAccountLoginFragment to show its captcha dialog each time it runs.
 */
final class PhoneLoginRefreshRunnable implements Runnable {

    private PhoneAccountLoginFragment fragment;

    PhoneLoginRefreshRunnable(PhoneAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showCaptchaDialog();
    }
}
