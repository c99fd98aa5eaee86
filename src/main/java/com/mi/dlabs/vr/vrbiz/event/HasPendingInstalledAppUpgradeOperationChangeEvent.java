/*
 * Carries one flag, set only in the constructor and read back through hasPendingOperation; there
 * is no setter.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class HasPendingInstalledAppUpgradeOperationChangeEvent {
    private boolean hasPendingOperation;

    public HasPendingInstalledAppUpgradeOperationChangeEvent(boolean hasPendingOperation){
        this.hasPendingOperation = hasPendingOperation;
    }

    public boolean hasPendingOperation(){
        return this.hasPendingOperation;
    }
}
