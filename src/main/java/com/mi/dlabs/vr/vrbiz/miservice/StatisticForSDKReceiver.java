/*
 * Turns two broadcast actions into statistics events through CommonUtils. A using-time broadcast
 * is tracked with its value and a parameter map of package name and engine type. A headset
 * broadcast records the device id as a label, and any other action is ignored.
 */
package com.mi.dlabs.vr.vrbiz.miservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;

import java.util.HashMap;

public class StatisticForSDKReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.mi.dlabs.vr.vrbiz.intent.action.STATISTIC_APP_USING_TIME")) {
            long value = intent.getLongExtra("EXTRA_APP_USING_TIME", 0);
            Logger2.log("ACTION_STATISTIC_APP_USING_TIME, value=" + value);
            // A missing extra defaults to 0, so a missing, zero or negative value tracks nothing.
            if (value > 0) {
                HashMap<String, String> params = new HashMap<String, String>();
                String packageName = intent.getStringExtra("EXTRA_APP_PACKAGE_NAME");
                if (!TextUtils.isEmpty(packageName)) {
                    params.put("packageName", packageName);
                }

                String engineType = intent.getStringExtra("EXTRA_APP_ENGINE_TYPE");
                if (!TextUtils.isEmpty(engineType)) {
                    params.put("engineType", engineType);
                }

                // The event is sent only when at least one of the two extras is non-empty. For
                // example, value 5000 with only package name "x" tracks params {packageName=x},
                // while 5000 with neither extra tracks nothing.
                if (!params.isEmpty()) {
                    CommonUtils.trackEventWithValueAndParams("category_stat_time", "key_vr_mode_using_time", value, params);
                }
            }
        } else if (intent.getAction().equals("com.mi.dlabs.vr.vrbiz.intent.action.STATISTIC_HEADSET_DEVICE_ID")) {
            String value = intent.getStringExtra("EXTRA_HEADSET_DEVICE_ID");
            Logger2.log("ACTION_STATISTIC_HEADSET_DEVICE_ID, value=" + value);
            // A null or empty device id skips tracking.
            if (!TextUtils.isEmpty(value)) {
                CommonUtils.trackEventLabel("category_stat_property", "key_headset_device_id", value);
            }
        }
    }
}
