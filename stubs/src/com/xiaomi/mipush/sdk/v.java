// Stand-in for the push SDK's packet sender com.xiaomi.mipush.sdk.v (no registry serves the SDK).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.d.a.a_2;
import com.xiaomi.d.a.am;

/**
 * Sends packets to the push service. There is no push service here, so packets are dropped.
 */
public final class v {
    private v() {
    }

    public static v a(Context context) {
        return new v();
    }

    /** Sends a packet of the action type, with optional meta info (may be null). */
    public void a(am packet, a_2 actionType, Object metaInfo) {
    }
}
