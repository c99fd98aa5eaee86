/*
 * Holds no data, so the object's type alone carries the signal.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class LocalInstalledAppCheckedInfoChangeEvent {

    public LocalInstalledAppCheckedInfoChangeEvent() {

    }
}
