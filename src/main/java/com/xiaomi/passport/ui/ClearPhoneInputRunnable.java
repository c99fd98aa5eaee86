package com.xiaomi.passport.ui;

final class ClearPhoneInputRunnable implements Runnable {
    private InputRegisterPhoneFragment fragment;

    ClearPhoneInputRunnable(InputRegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the captcha area (0 is View.VISIBLE), clears the old answer and loads a fresh image,
     * so the answer matches the new image.
     */
    @Override
    public final void run() {
        this.fragment.captchaArea.setVisibility(0);
        this.fragment.captchaInput.setText(null);
        this.fragment.refreshCaptcha();
    }
}
