/*
 * Holds the last battery level and scale, which BatteryReceiver writes on each battery-changed
 * broadcast, and reports them as a whole percentage. register and unregister attach and detach the
 * one shared receiver.
 */
package com.mi.dlabs.vr.vrbiz.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class BatteryMonitor {
    static int level = 0;
    static int scale = 100;

    private static BroadcastReceiver receiver = new BatteryReceiver();

    static {
        new BatteryMonitor();
    }

    public static int getBatteryPercent() {
        // Before any broadcast the defaults give 0 * 100 / 100 = 0. Division truncates, so level
        // 39 of scale 200 gives 19.
        return level * 100 / scale;
    }

    private BatteryMonitor() {
    }

    //注册广播
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        context.registerReceiver(receiver, filter);
    }

    //反注册广播
    public static void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
