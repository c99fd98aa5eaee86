/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

public class UnityStartAppEvent {
    public UnityStartAppEvent() {
    }
}
