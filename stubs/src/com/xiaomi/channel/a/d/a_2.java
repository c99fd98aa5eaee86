// Stand-in for the push SDK's environment flags com.xiaomi.channel.a.d.a_2 (no registry serves the SDK).
package com.xiaomi.channel.a.d;

/**
 * Always the production environment.
 */
public final class a_2 {
    private a_2() {
    }

    /** Sandbox environment. */
    public static boolean a() {
        return false;
    }

    /** Local test environment. */
    public static boolean b() {
        return false;
    }

    /** Environment type stored with the account (1 = production). */
    public static int c() {
        return 1;
    }
}
