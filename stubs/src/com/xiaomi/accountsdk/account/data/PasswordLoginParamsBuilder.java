// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.PasswordLoginParamsBuilder (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Builds {@link PasswordLoginParams} through the same builder as {@link n}. The login screen
 * (LoginBaseFragment.passwordLogin) hands the typed captcha code in the sign slot and the
 * captcha's ick in the qs slot, so those two go to the captcha fields.
 */
public class PasswordLoginParamsBuilder {
    private final n builder = new n();

    public PasswordLoginParamsBuilder setAccountName(String accountName) {
        builder.a(accountName);
        return this;
    }

    public PasswordLoginParamsBuilder setPassword(String password) {
        builder.b(password);
        return this;
    }

    public PasswordLoginParamsBuilder setServiceId(String serviceId) {
        builder.c(serviceId);
        return this;
    }

    /** Typed captcha code. */
    public PasswordLoginParamsBuilder setSign(String captchaCode) {
        builder.d(captchaCode);
        return this;
    }

    /** Ick of the captcha image the code was read from. */
    public PasswordLoginParamsBuilder setQs(String captchaIck) {
        builder.e(captchaIck);
        return this;
    }

    public PasswordLoginParams build() {
        return builder.a();
    }
}
