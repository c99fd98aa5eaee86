/*
 * Carries a single message string in a public field.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class UnityShowToastEvent {

    public String message;

    public UnityShowToastEvent(String message) {
        this.message = message;
    }
}
