// Stand-in for the push SDK's notification-type enum com.xiaomi.d.a.o (no registry serves the SDK).
package com.xiaomi.d.a;

/**
 * Notification types with the name they are sent under.
 */
public enum o {
    DailyCheckClientConfig("daily_check_client_config");

    /** Name on the wire. */
    public final String h;

    o(String name) {
        this.h = name;
    }
}
