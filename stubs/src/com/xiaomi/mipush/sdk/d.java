// Stand-in for the push SDK's client facade (com.xiaomi.mipush.sdk.d): there is no push service,
// so registering, setting the user account and unregistering only record the request.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class d {
    private static String registeredAppId;
    private static String userAccount;

    private d() {
    }

    /** Registers the app for push. */
    public static void a(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }

    /** Sets the user account that pushes are addressed to. */
    public static void b(Context context, String account, String category) {
        userAccount = account;
    }

    /** Unregisters the app from push. */
    public static void f(Context context) {
        registeredAppId = null;
        userAccount = null;
    }
}
