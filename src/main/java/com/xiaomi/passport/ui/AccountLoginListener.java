/*
 * A LoginCallback created with an AccountLoginFragment; it declares no members of its own.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.data.LoginCallback;

final class AccountLoginListener implements LoginCallback {
    AccountLoginListener(AccountLoginFragment fragment) {
    }
}
