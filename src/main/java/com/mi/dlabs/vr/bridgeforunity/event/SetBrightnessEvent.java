/*
 * Pairs a brightness setting key with its current value, matching ISetBrightnessCallback's
 * arguments.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

public class SetBrightnessEvent {

    public String key;
    public float currentValue;

    public SetBrightnessEvent(String key, float currentValue) {
        this.key = key;
        this.currentValue = currentValue;
    }
}
