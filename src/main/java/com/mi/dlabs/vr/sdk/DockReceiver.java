package com.mi.dlabs.vr.sdk;

/**
 * Broadcast actions of the headset dock: sent when the headset (with its sensor box) is plugged
 * into or taken off the phone. UsbBroadcastReceiver, OtgTools and BlackActivity listen for them.
 */
public final class DockReceiver {
    public static final String HMD_CONNECT = "com.mi.vr.intent.action.HMD_CONNECT";
    public static final String HMD_DISCONNECT = "com.mi.vr.intent.action.HMD_DISCONNECT";

    private DockReceiver() {
    }
}
