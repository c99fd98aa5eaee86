package com.xiaomi.passport.ui;

/**
 * Holder holds a listener's references.
 */
public interface ListenerHolder {

    /**
     * Holds one ReadyCheck, set and read through this pair.
     */
    public abstract void setListener(ReadyCheck readyCheck);

    public abstract ReadyCheck getListener();
}
