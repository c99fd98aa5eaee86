// Stand-in for the push SDK's logger com.xiaomi.channel.a.c.b (no registry serves the SDK).
package com.xiaomi.channel.a.c;

import android.util.Log;

/**
 * Writes to the platform log.
 */
public final class b {
    private static final String TAG = "push";

    private b() {
    }

    public static void a(String message) {
        Log.w(TAG, message);
    }

    public static void a(Throwable t) {
        Log.w(TAG, t);
    }

    public static void a(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void b(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.i(TAG, message);
    }
}
