// Stand-in for the push SDK's permission state enum com.xiaomi.channel.a.a.a_2 (no registry serves the SDK).
package com.xiaomi.channel.a.a;

public enum a_2 {
    UNKNOWN(0),
    ALLOWED(1),
    NOT_ALLOWED(2);

    private final int code;

    a_2(int code) {
        this.code = code;
    }

    /** Numeric code of the state. */
    public int a() {
        return code;
    }
}
