/*
 * Once its void operation succeeds, hands the AccountInfo captured at construction to the
 * fragment's onLoginSuccess.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.VoidResultCallback;

final class QuickLoginSuccessTask extends VoidResultCallback {

    private AccountInfo accountInfo;
    private QuickLoginFragment fragment;

    QuickLoginSuccessTask(QuickLoginFragment fragment, AccountInfo accountInfo) {
        this.fragment = fragment;
        this.accountInfo = accountInfo;
    }

    @Override
    protected final void onSuccess() {
        // Nothing is done here on failure, because only onSuccess is overridden.
        fragment.onLoginSuccess(accountInfo);
    }
}
