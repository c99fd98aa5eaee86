// Stand-in for the push SDK's registration error reporter com.xiaomi.push.service.az (no registry serves the SDK).
package com.xiaomi.push.service;

import android.content.Context;

/**
 * Reports nothing.
 */
public final class az {
    private az() {
    }

    public static void a(Context context, int code, String description) {
    }
}
