// Stand-in for the passport SDK's com.xiaomi.passport.utils.LoginUtils (no registry serves the SDK).
package com.xiaomi.passport.utils;

/**
 * Login state kept between login attempts. The stand-in keeps none.
 */
public final class LoginUtils {
    private LoginUtils() {
    }

    /** Forgets the state of the previous attempt. */
    public static void reset() {
    }
}
