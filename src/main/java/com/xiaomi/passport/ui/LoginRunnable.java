/*
 * Runs a password login on the fragment using the account, password and token captured at
 * construction.
 */
package com.xiaomi.passport.ui;

final class LoginRunnable implements Runnable {
    private String account;
    private LoginBaseFragment fragment;
    private String password;
    private String token;

    LoginRunnable(LoginBaseFragment fragment, String account, String password, String token) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
        this.token = token;
    }

    @Override
    public final void run() {
        // captchaIck and serviceId are read from the fragment at run time, not at construction, so
        // a captcha loaded in between is the one sent.
        this.fragment.passwordLogin(this.account, this.password, this.token, this.fragment.captchaIck, this.fragment.serviceId);
    }
}
