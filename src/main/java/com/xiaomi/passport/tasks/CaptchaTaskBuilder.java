package com.xiaomi.passport.tasks;

import com.xiaomi.accountsdk.account.AccountUrls;

/**
 * Builds a captcha task. Whichever of setUrl or appendPath runs last determines the url.
 */
public final class CaptchaTaskBuilder {
    private String url;
    private CaptchaCallback callback;

    public final CaptchaTaskBuilder setUrl(final String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces any previous url rather than extending it. No separator is inserted, so path must
     * start with one if the base lacks it.
     */
    public final CaptchaTaskBuilder appendPath(final String path) {
        this.url = AccountUrls.URL_ACCOUNT_BASE + path;
        return this;
    }

    public final CaptchaTaskBuilder setCallback(final CaptchaCallback callback) {
        this.callback = callback;
        return this;
    }

    public final CaptchaTask build() {
        return new CaptchaTask(this.url, this.callback, (byte) 0);
    }
}
