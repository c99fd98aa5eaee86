/*
 * Click handler that asks the captcha controller to refresh, passing the same string it was
 * constructed with on every click.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class VerifyCodeRefreshClickListener implements View.OnClickListener {

    private CaptchaDialogController controller;
    private String value;

    VerifyCodeRefreshClickListener(CaptchaDialogController controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        this.controller.refreshCaptcha(value);
    }
}
