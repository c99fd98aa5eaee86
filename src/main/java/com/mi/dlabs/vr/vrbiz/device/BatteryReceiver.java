/*
 * Handles battery-changed broadcasts by storing the level and scale in BatteryMonitor. When the
 * resulting percentage is one of a few low values, it posts a UnityShowToastEvent with the
 * low-battery message through EventBus.
 */
package com.mi.dlabs.vr.vrbiz.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.UnityShowToastEvent;

import de.greenrobot.event.EventBus;

final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(android.content.Intent.ACTION_BATTERY_CHANGED)) {
                BatteryMonitor.level = intent.getIntExtra("level", 0);
                BatteryMonitor.scale = intent.getIntExtra("scale", 100);

                int percent = BatteryMonitor.getBatteryPercent();
                // Only exact matches trigger. A drop from 21 straight to 19 posts nothing, and
                // every broadcast while the percentage stays at 20 posts again.
                if (percent == 20
                        || percent == 15
                        || percent == 10
                        || percent == 5) {
                    EventBus.getDefault().post(new UnityShowToastEvent(context.getString(R.string.system_info_battery_low_tip, percent + "%")));
                }
            }
        }
    }
}
