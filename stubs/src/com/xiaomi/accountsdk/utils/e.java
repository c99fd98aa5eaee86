// Stand-in for the account SDK's intent helper com.xiaomi.accountsdk.utils.e (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Leaves intents as they are.
 */
public final class e {
    private static final e INSTANCE = new e();

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    /** Prepares an intent for an SDK screen. */
    public void a(Context context, Intent intent) {
    }
}
