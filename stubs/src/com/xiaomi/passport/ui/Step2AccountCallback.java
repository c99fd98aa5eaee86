// Stand-in for the passport UI library's Step2AccountCallback, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.VoidResultCallback;

/**
 * Once the account of the second step is kept on the device, hands its user id and auth token
 * ("token,security") to the host screen.
 */
final class Step2AccountCallback extends VoidResultCallback {
    private final LoginStep2InputFragment fragment;
    private final AccountInfo accountInfo;

    Step2AccountCallback(LoginStep2InputFragment fragment, AccountInfo accountInfo) {
        this.fragment = fragment;
        this.accountInfo = accountInfo;
    }

    @Override
    protected void onSuccess() {
        if (fragment.host != null) {
            fragment.host.onResult(accountInfo.a(),
                    com.xiaomi.accountsdk.account.data.c.a(accountInfo.d(), accountInfo.f()));
        }
    }
}
