// Stand-in for the push SDK's service context com.xiaomi.push.service.bl (no registry serves the SDK).
package com.xiaomi.push.service;

import android.content.Context;

/**
 * The push service's state for an app; there is no push service here, so it holds nothing.
 */
public class bl {
    private bl() {
    }

    public static bl a(Context context) {
        return new bl();
    }
}
