package com.mi.dlabs.vr.vrbiz.event;

/**
 * Event carrying whether an upgrade of this app is waiting for the user (the red point).
 */
public class HasPendingUpgradeOperationChangeEvent {
    private final boolean hasPendingOperation;

    public HasPendingUpgradeOperationChangeEvent(boolean hasPendingOperation) {
        this.hasPendingOperation = hasPendingOperation;
    }

    public boolean hasPendingOperation() {
        return hasPendingOperation;
    }
}
