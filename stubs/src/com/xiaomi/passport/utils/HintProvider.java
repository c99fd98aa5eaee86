// Stand-in for the passport SDK's com.xiaomi.passport.utils.HintProvider (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.app.Application;
import android.provider.Settings;

import com.xiaomi.accountsdk.account.AccountSdkContext;

/**
 * Account hint and hashed device id for account pages and statistics.
 */
public class HintProvider {
    /** Account to suggest on the help page. The stand-in knows no account to suggest. */
    public String getHint() {
        return null;
    }

    /** SHA-1 of the device's Android id; null before the SDK has its application context. */
    public String getHashedDeviceId() {
        Application app = AccountSdkContext.getApplicationContext();
        if (app == null) {
            return null;
        }
        return com.xiaomi.accountsdk.utils.g.a(
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
