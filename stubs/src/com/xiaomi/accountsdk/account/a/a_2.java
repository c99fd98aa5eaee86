// Stand-in for the account SDK's statistics reporter com.xiaomi.accountsdk.account.a.a_2 (no registry serves the SDK).
package com.xiaomi.accountsdk.account.a;

/**
 * Reports nothing.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 g() {
        return INSTANCE;
    }

    /** Sends the recorded statistics. */
    public void d() {
    }
}
