// Stand-in for the passport SDK's screen provider com.xiaomi.passport.b.a_2 (no registry serves the SDK).
package com.xiaomi.passport.b;

import android.content.ComponentName;
import android.content.Context;

/**
 * Names the SDK's account, login and notification screens in the app's package.
 */
public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Account screen. */
    public ComponentName a() {
        return new ComponentName(context, "com.xiaomi.passport.ui.LoginActivity");
    }

    /** Login screen. */
    public ComponentName b() {
        return new ComponentName(context, "com.xiaomi.passport.ui.LoginActivity");
    }

    /** Notification screen. */
    public ComponentName c() {
        return new ComponentName(context, "com.xiaomi.passport.ui.NotificationActivity");
    }
}
