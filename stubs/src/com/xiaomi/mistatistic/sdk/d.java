// Stand-in for the statistics SDK's class com.xiaomi.mistatistic.sdk.d (no registry serves the SDK).
package com.xiaomi.mistatistic.sdk;

/**
 * Does nothing.
 */
public final class d {
    private d() {
    }

    /** Turns on an extra collector. */
    public static void a() {
    }
}
