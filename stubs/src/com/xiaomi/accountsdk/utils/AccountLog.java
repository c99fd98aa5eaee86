// Stand-in for the account SDK's logger com.xiaomi.accountsdk.utils.AccountLog (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public final class AccountLog {
    private AccountLog() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
