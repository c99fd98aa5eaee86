package com.xiaomi.passport.ui;

/**
 * A single query, isReady, that reports whether the implementer is ready.
 */
public interface ReadyCheck {

    public boolean isReady();
}
