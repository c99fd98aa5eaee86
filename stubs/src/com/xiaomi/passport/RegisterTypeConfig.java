// Stand-in for the passport SDK's com.xiaomi.passport.RegisterTypeConfig (no registry serves the SDK).
package com.xiaomi.passport;

public final class RegisterTypeConfig {
    /** Position of the register type the register screen opens on. */
    public static int defaultIndex = 0;

    private RegisterTypeConfig() {
    }
}
