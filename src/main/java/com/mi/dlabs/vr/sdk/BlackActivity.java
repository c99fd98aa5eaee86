/*
 * Shows a full-screen black activity while the headset is off the head, and closes it when the
 * headset is mounted again. handleMountEvent reads the on-head state from UsbTools and reports it
 * to VrServiceClient. It then either launches this activity or broadcasts MOUNT_HANDLED_INTENT,
 * which the running instance's receiver answers by finishing. While the activity exists, IMU data
 * is stopped; on destroy the sensor is reset and data is requested again.
 */
package com.mi.dlabs.vr.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

public class BlackActivity extends Activity {

    public static String MOUNT_HANDLED_INTENT = "com.mi.vr.intent.action.mounted";
    public static String INTENT_EXTRA_ONHEAD = "com.mi.vr.intent.extra.onhead";

    private BroadcastReceiver mountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BlackActivity.MOUNT_HANDLED_INTENT.equals(intent.getAction())) {
                boolean isHandled = intent.getBooleanExtra(INTENT_EXTRA_ONHEAD, false);
                if (isHandled) {
                    BlackActivity.this.finish();
                    BlackActivity.this.overridePendingTransition(0, 0);
                }
            }else if (DockReceiver.HMD_DISCONNECT.equals(intent.getAction())) {
                BlackActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Screen and button brightness of zero, together with keep-screen-on, hold the display
        // dark without letting the device sleep.
        params.screenBrightness = 0.0f;
        params.buttonBrightness = 0.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setAttributes(params);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MOUNT_HANDLED_INTENT);
        intentFilter.addAction(DockReceiver.HMD_DISCONNECT);
        registerReceiver(mountReceiver, intentFilter);
        ServiceMgr.getInstance().stopIMU();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mountReceiver);
        SensorAPI.nativeResetSensor();
        ServiceMgr.getInstance().requestData();
    }

    public  static  void handleMountEvent(Context context){
        // isOnHead can return null; in that case nothing is reported and no activity is started or
        // finished.
        if (UsbTools.isOnHead() != null) {
            VrServiceClient.getInstance(context).onHmdMounted(UsbTools.isOnHead());
            if (UsbTools.isOnHead()) {
                requestFinishActivity(context);
            } else {
                startActivity(context);
            }
        }
    }

    private static void startActivity(Context context) {
        Intent intent = new Intent(context, BlackActivity.class);
        // NEW_TASK is required because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void requestFinishActivity(Context context) {
        if (UsbTools.isOnHead() != null) {
            Intent intent = new Intent();
            intent.setAction(MOUNT_HANDLED_INTENT);
            intent.putExtra(INTENT_EXTRA_ONHEAD, UsbTools.isOnHead());
            context.sendBroadcast(intent);
        }
    }
}
