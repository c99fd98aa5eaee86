package com.xiaomi.passport.ui;

/**
 * A Runnable that calls updateViews on a PhoneAccountLoginFragment each time it runs.
 */
final class PhoneLoginUpdateRunnable implements Runnable {

    private PhoneAccountLoginFragment fragment;

    PhoneLoginUpdateRunnable(PhoneAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.updateViews();
    }
}
