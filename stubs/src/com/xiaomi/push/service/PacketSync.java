// Stand-in for the push SDK's com.xiaomi.push.service.PacketSync (no registry serves the SDK).
package com.xiaomi.push.service;

import com.xiaomi.d.a.k;

/**
 * Versions of the configurations the push service sent. There is no push service here, so none
 * was received: every version is 0.
 */
public final class PacketSync {
    private PacketSync() {
    }

    public static int a(bl service, k config) {
        return 0;
    }
}
