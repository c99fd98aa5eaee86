/*
 * Closes the loading dialog and opens LoginDynamicTokenActivity for a second login step. It passes
 * a Step2LoginParams made from the account, VRAccountManager.ACCOUNT_TYPE, the captcha and the
 * MetaLoginData given at construction.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;

import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;

final class LoginStep2Runnable implements Runnable {
    private PassportLoginActivity activity;
    private String account;
    private String captcha;
    private MetaLoginData metaLoginData;

    LoginStep2Runnable(PassportLoginActivity activity, String account, String captcha, MetaLoginData metaLoginData) {
        this.activity = activity;
        this.account = account;
        this.captcha = captcha;
        this.metaLoginData = metaLoginData;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()) && (!this.activity.isFinishing())) {
            this.activity.loadingDialog.dismiss();
        }
        Step2LoginParams step2LoginParams = new com.xiaomi.accountsdk.account.data.w().a(this.account).c(VRAccountManager.ACCOUNT_TYPE).b(this.captcha).a(this.metaLoginData).a();
        Intent intent = new Intent(this.activity, LoginDynamicTokenActivity.class);
        // The receiving activity finds the params only under this exact key.
        intent.putExtra("EXTRA_STEP2_LOGIN_PARAMS", step2LoginParams);
        // Request code 2 keeps this result apart from code 1, which AccountLoginIntentRunnable
        // uses.
        this.activity.startActivityForResult(intent, 2);
    }
}
