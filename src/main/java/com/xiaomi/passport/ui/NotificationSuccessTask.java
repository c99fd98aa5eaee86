/*
 * After a void operation succeeds, builds a token from the stored AccountInfo, reports the login
 * to the activity, and returns the user id and token as RESULT_OK extras before finishing.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.VoidResultCallback;
import com.xiaomi.passport.utils.PassportUtils;

final class NotificationSuccessTask extends VoidResultCallback {

    private AccountInfo accountInfo;
    private NotificationActivity activity;

    NotificationSuccessTask(NotificationActivity activity, AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        this.activity = activity;
    }

    @Override
    protected final void onSuccess() {
        // This single token is used for both the login result and the extra_authtoken extra.
        final String token = com.xiaomi.accountsdk.account.data.c.a(accountInfo.d(), accountInfo.f());
        activity.onLoginSuccess(PassportUtils.buildLoginResult(-1, accountInfo.a(), token));
        Intent intent = new Intent();
        intent.putExtra("extra_user_id", accountInfo.a());
        intent.putExtra("extra_authtoken", token);
        // The result must be set before finish, or the caller would not receive the extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
