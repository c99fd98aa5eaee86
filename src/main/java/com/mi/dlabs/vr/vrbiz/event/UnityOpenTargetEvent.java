/*
 * Carries a single target-name string in a public field.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class UnityOpenTargetEvent {

    public String targetName;

    public UnityOpenTargetEvent(String targetName) {
        this.targetName = targetName;
    }
}
