// Stand-in for the passport SDK's intent helper com.xiaomi.passport.uicontroller.x (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.content.Intent;

import com.xiaomi.passport.d.z;

public final class x {
    private x() {
    }

    /** Puts the notification-screen parameters into the intent. */
    public static void a(Intent intent, z params) {
        intent.putExtra("notification_params", params);
    }
}
