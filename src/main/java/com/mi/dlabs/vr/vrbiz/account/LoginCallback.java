package com.mi.dlabs.vr.vrbiz.account;

import com.xiaomi.accountsdk.account.data.MetaLoginData;

public interface LoginCallback {
    public void onMetaLoginData(MetaLoginData metaLoginData, String first, String second);

    public void onLoginSuccess();

    /**
     * When a captcha is needed, this is followed by onLoginFailed with a captcha prompt.
     */
    public void onCaptchaRequired(String captchaUrl);

    public void onMessage(String text);

    public void onLoginFailed(String text);
}
