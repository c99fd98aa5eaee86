/*
 * Reveals the captcha area, empties the captcha input and asks the fragment to fetch a fresh
 * captcha.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class ClearPhoneInputRunnable implements Runnable {
    private InputRegisterPhoneFragment fragment;

    ClearPhoneInputRunnable(InputRegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.captchaArea.setVisibility(View.VISIBLE);
        // Clearing the input before refreshing means an answer typed for the old image is not left
        // beside the new one.
        this.fragment.captchaInput.setText(null);
        this.fragment.refreshCaptcha();
    }
}
