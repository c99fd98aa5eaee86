/*
 * A deferred login call. It keeps three strings captured at construction and, when run, passes
 * them to the fragment's login method.
 */
package com.xiaomi.passport.ui;

final class PhoneLoginSubmitRunnable implements Runnable {

    private String first;
    private String second;
    private String third;
    private PhoneAccountLoginFragment fragment;

    PhoneLoginSubmitRunnable(PhoneAccountLoginFragment fragment, String first, String second,
                             String third) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // captchaCode and captchaKey are read when run executes, not at construction, so the
        // latest values are sent.
        fragment.login(first, second, third, fragment.captchaCode, fragment.captchaKey);
    }
}
