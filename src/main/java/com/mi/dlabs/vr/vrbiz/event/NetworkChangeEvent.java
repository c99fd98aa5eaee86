/*
 * Holds two public connectivity flags, set by the constructor but reassignable afterwards.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class NetworkChangeEvent {

    public boolean isConnected;
    public boolean isWifi;

    public NetworkChangeEvent(boolean isConnected, boolean isWifi) {
        this.isConnected = isConnected;
        this.isWifi = isWifi;
    }
}
