/*
 * Holds process-wide SDK settings in static fields: the Application, a device-info string and two
 * base URLs. The application is registered once through setApplicationContext, and the flag set by
 * ensureApplicationContext decides whether reading it before registration throws or yields null.
 */
package com.xiaomi.accountsdk.account;

import android.app.Application;

public final class AccountSdkContext {
    private static volatile String cloudBaseUrl;
    private static String deviceInfo;
    private static volatile Application application = null;
    private static boolean applicationContextReady = false;
    private static volatile String passportBaseUrl;

    /**
     * Throws only when the ready flag is set and nothing has been registered; with the flag off
     * this can return null.
     */
    public static synchronized Application getApplicationContext() {
        if (applicationContextReady && application == null) {
            throw new IllegalStateException("getApplicationContext should be called after setApplicationContext() or ensureApplicationContext()");
        }
        return application;
    }

    public static synchronized void ensureApplicationContext(boolean inited) {
        applicationContextReady = inited;
    }

    public static synchronized void setApplicationContext(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("application == null");
        }
        // The first non-null application wins, and later calls are ignored.
        if (application == null) {
            application = app;
        }
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(String newDeviceInfo) {
        deviceInfo = newDeviceInfo;
    }

    public static synchronized String getPassportBaseUrl() {
        return passportBaseUrl;
    }

    public static synchronized String getCloudBaseUrl() {
        return cloudBaseUrl;
    }
}
