// Stand-in for the account SDK's logger com.xiaomi.accountsdk.utils.AccountLogger (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * Writes to the platform log through {@link AccountLog}.
 */
public final class AccountLogger {
    private AccountLogger() {
    }

    public static void w(String tag, String message) {
        AccountLog.w(tag, message);
    }
}
