// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.NeedCaptchaException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The login needs a captcha, found at the given URL.
 */
public class NeedCaptchaException extends Exception {
    private final String captchaUrl;

    public NeedCaptchaException(String captchaUrl) {
        super("captcha needed");
        this.captchaUrl = captchaUrl;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }
}
