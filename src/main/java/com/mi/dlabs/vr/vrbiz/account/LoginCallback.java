/*
 * Receives login outcomes: a step-two prompt, success, a captcha URL, a notification URL, or a
 * failure text to show.
 */
package com.mi.dlabs.vr.vrbiz.account;

import com.xiaomi.accountsdk.account.data.MetaLoginData;

public interface LoginCallback {
    public void onNeedStep2(MetaLoginData metaLoginData, String step1Token, String userId);

    public void onLoginSuccess();

    public void onCaptchaRequired(String captchaUrl);

    public void onNeedNotification(String notificationUrl);

    public void onLoginFailed(String text);
}
