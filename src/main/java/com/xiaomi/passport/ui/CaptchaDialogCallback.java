/*
 * Callbacks that a captcha dialog owner implements; CaptchaConfirmClickListener calls onSubmit
 * once a code is entered.
 */
package com.xiaomi.passport.ui;

public interface CaptchaDialogCallback {
    void onCancel();

    void onRefresh();

    void onSubmit();
}
