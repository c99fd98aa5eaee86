/*
 * Carries a single package-name string in a public field.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class StartAppEvent {

    public String packageName;

    public StartAppEvent(String packageName) {
        this.packageName = packageName;
    }
}
