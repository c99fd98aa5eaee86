/*
 * Closes the loading dialog, then switches PassportLoginActivity into captcha mode: it sets
 * captchaRequired, reveals captchaContainer and asks the activity to load a captcha for the
 * account.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.view.View;

final class LoginErrorRunnable implements Runnable {
    private PassportLoginActivity activity;
    private String account;

    LoginErrorRunnable(PassportLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()) && (!this.activity.isFinishing())) {
            this.activity.loadingDialog.dismiss();
        }
        // Nothing here clears this flag again.
        this.activity.captchaRequired = true;
        this.activity.captchaContainer.setVisibility(View.VISIBLE);
        this.activity.loadCaptcha(this.account);
    }
}
