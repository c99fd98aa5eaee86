// Stand-in for the push SDK's device-id helper com.xiaomi.channel.a.a.b (no registry serves the SDK).
package com.xiaomi.channel.a.a;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids from the platform's ANDROID_ID; telephony and MAC ids are not read.
 */
public final class b {
    private b() {
    }

    /** Device id sent on registration. */
    public static String a(Context context) {
        return b(context);
    }

    /** ANDROID_ID. */
    public static String b(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** IMEI: not read. */
    public static String c(Context context) {
        return null;
    }

    /** Device id stored with the account. */
    public static String e(Context context) {
        return b(context);
    }

    /** MAC address: not read. */
    public static String g(Context context) {
        return null;
    }

    /** User space id; -1 when unknown. */
    public static int b() {
        return -1;
    }
}
