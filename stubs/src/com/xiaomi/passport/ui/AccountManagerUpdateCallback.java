// Stand-in for the passport UI library's AccountManagerUpdateCallback, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.VoidResultCallback;

/**
 * Once the signed-in account is kept on the device, hands it to the login screen's host.
 */
final class AccountManagerUpdateCallback extends VoidResultCallback {
    private final LoginBaseFragment fragment;
    private final AccountInfo accountInfo;

    AccountManagerUpdateCallback(LoginBaseFragment fragment, AccountInfo accountInfo) {
        this.fragment = fragment;
        this.accountInfo = accountInfo;
    }

    @Override
    protected void onSuccess() {
        fragment.notifyAccountInfo(accountInfo);
    }
}
