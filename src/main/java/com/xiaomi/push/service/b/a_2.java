package com.xiaomi.push.service.b;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The app's own notification data, shown by CommonUtils.showNotification: icon, title, text,
 * notification id, extra Notification flags and the intent started on a tap.
 */
public class a_2 {
    /** Small icon. */
    public int a = android.R.drawable.stat_sys_download;
    /** Title. */
    public String b_3;
    /** Text. */
    public String c;
    /** Notification id; nothing is shown unless it is positive. */
    public int d;
    /** Flags OR'd onto the built Notification. */
    public int e;
    /** Started when the notification is tapped; null for none. */
    public PendingIntent f;

    /** Makes the notification start the given activity intent when tapped. */
    public void a(Context context, int requestCode, Intent intent) {
        f = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
