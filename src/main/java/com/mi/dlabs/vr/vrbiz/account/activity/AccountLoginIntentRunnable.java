/*
 * Closes PassportLoginActivity's loading dialog, then starts the intent built by
 * CommonUtils.createAuthIntent for the stored account and VRAccountManager.ACCOUNT_TYPE, waiting
 * for a result.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

final class AccountLoginIntentRunnable implements Runnable {
    private PassportLoginActivity activity;
    private String account;

    AccountLoginIntentRunnable(PassportLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()) && (!this.activity.isFinishing())) {
            this.activity.loadingDialog.dismiss();
        }
        Intent intent = CommonUtils.createAuthIntent(this.activity, this.account, VRAccountManager.ACCOUNT_TYPE, true, null);
        // Request code 1 keeps this result apart from code 2, which LoginStep2Runnable uses.
        this.activity.startActivityForResult(intent, 1);
    }
}
