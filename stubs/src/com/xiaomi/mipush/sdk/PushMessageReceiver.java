// Stand-in for the push SDK's message receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver):
// no push service delivers messages here, so the callbacks are never fired by the stand-in.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Pass-through message received. */
    public void a(g message) {
    }

    /** Notification clicked. */
    public void a(Context context, g message) {
    }

    /** Notification arrived. */
    public void b(g message) {
    }

    /** Command result. */
    public void a(f command) {
    }

    /** Register result. */
    public void a(Context context, f command) {
    }
}
