// Stand-in for the account SDK's logger com.xiaomi.accountsdk.utils.c (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public final class c {
    private c() {
    }

    public static void d(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
