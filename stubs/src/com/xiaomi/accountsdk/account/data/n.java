// Stand-in for the account SDK's password-login parameter builder com.xiaomi.accountsdk.account.data.n (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

public class n {
    private String user;
    private String password;
    private String serviceId;
    private String captchaCode;
    private String captchaIck;

    /** Account name. */
    public n a(String user) {
        this.user = user;
        return this;
    }

    /** Password. */
    public n b(String password) {
        this.password = password;
        return this;
    }

    /** Service id. */
    public n c(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    /** Typed captcha code. */
    public n d(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    /** Ick of the captcha image the code was read from. */
    public n e(String captchaIck) {
        this.captchaIck = captchaIck;
        return this;
    }

    public PasswordLoginParams a() {
        return new PasswordLoginParams(user, password, serviceId, captchaCode, captchaIck);
    }
}
