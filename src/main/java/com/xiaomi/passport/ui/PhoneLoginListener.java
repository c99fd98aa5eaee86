package com.xiaomi.passport.ui;

import com.xiaomi.accountsdk.account.data.PhoneLoginCallback;

/**
 * Implements PhoneLoginCallback and adds no state of its own.
 */
final class PhoneLoginListener implements PhoneLoginCallback {

    PhoneLoginListener(PhoneAccountLoginFragment fragment) {
    }

}
