package com.mi.dlabs.vr.sdk;

/**
 * Native entry of the headset's proximity (on-head) sensor, implemented in libVRPlugin. The
 * library is loaded by its host (SensorAdjustActivity or the Unity player), never by this class;
 * the package and class name are part of the JNI symbol and must stay as they are.
 */
public class ProximityReceiver {

    /**
     * @param state 1 when the headset is on the head, 0 when it is off.
     */
    public static native void nativeProximitySensor(int state);
}
