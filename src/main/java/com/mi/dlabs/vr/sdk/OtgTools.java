/*
 * Sets up USB headset communication. The first context passed to getInstance is kept as an
 * application context for the life of the instance. initTools must run first: it registers a
 * receiver for headset connect and disconnect, USB permission and transfer broadcasts, and hands
 * the callback and context to UsbTools. It then starts the ServiceMgr service, and unInitTools
 * reverses both steps.
 */
package com.mi.dlabs.vr.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

public class OtgTools {
    private static OtgTools mOtgTools = null;
    private UsbBroadcastReceiver mReceiver;

    private final Context context;

    public static OtgTools getInstance(Context context) {
        // Later calls with a different context still return the first instance.
        if (mOtgTools == null) {
            mOtgTools = new OtgTools(context);
        }
        return mOtgTools;
    }

    public OtgTools(Context context){
        this.context = context.getApplicationContext();
    }

    public void initTools(UsbTools.CallBack back){
        mReceiver = new UsbBroadcastReceiver() ;
        IntentFilter intentfilter = new IntentFilter() ;
        intentfilter.addAction(DockReceiver.HMD_CONNECT);
        intentfilter.addAction(DockReceiver.HMD_DISCONNECT);
        intentfilter.addAction("com.android.example.USB_PERMISSION") ;
        intentfilter.addAction("com.ud2.transfer.receive");
        context.registerReceiver(mReceiver, intentfilter);

        UsbTools.getInstance().setValueCallback(back);
        UsbTools.getInstance().setContext(context.getApplicationContext());
        ServiceMgr.getInstance().startService(context);
    }

    public void unInitTools(){
        // Unregistering is skipped when initTools never ran, but the service is still stopped.
        if(mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
        ServiceMgr.getInstance().stopService();
    }

    public boolean isDeviceExist(){
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The device is looked up by the vendor and product ids held in DataTools.
        if(UsbTools.getInstance().getDevice(mUsbManager, DataTools.vid, DataTools.pid) != null){
            return true;
        }

        return false;
    }
}
