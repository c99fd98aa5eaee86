// Stand-in for the account SDK's logger com.xiaomi.accountsdk.utils.SdkLogger (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * Writes to the platform log through {@link AccountLog}.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void logException(String tag, String message, Throwable t) {
        AccountLog.warn(tag, message, t);
    }

    public static void logMessage(String tag, String message) {
        AccountLog.info(tag, message);
    }
}
