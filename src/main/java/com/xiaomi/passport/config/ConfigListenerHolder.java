/*
 * Keeps one process-wide ConfigListener behind a static setter and getter. The field is volatile,
 * so a listener set on one thread is visible to readers on other threads.
 */
package com.xiaomi.passport.config;

public final class ConfigListenerHolder {
    private static ConfigListenerHolder INSTANCE = new ConfigListenerHolder();
    private volatile ConfigListener listener;

    private static synchronized ConfigListenerHolder getInstance() {
        return INSTANCE;
    }

    private ConfigListenerHolder() {
    }

    public static void setListener(ConfigListener listener) {
        getInstance().listener = listener;
    }

    public static ConfigListener getListener() {
        return getInstance().listener;
    }
}
