// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.InvalidCredentialException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * Wrong password. A captcha URL comes with it when the next try needs a captcha.
 */
public class InvalidCredentialException extends Exception {
    private final String captchaUrl;

    public InvalidCredentialException(String captchaUrl) {
        super("invalid credential");
        this.captchaUrl = captchaUrl;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }
}
