// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.UserAgent (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.app.Application;
import android.text.TextUtils;

/**
 * The User-Agent of account requests: the device info followed by the app's package name.
 */
public class UserAgent {
    private final Application application;
    private final String deviceInfo;

    public UserAgent(Application application, String deviceInfo) {
        this.application = application;
        this.deviceInfo = deviceInfo;
    }

    /** Device info that cannot go into a User-Agent. */
    public static boolean isInvalid(String deviceInfo) {
        return TextUtils.isEmpty(deviceInfo);
    }

    public String build() {
        return deviceInfo + " APP/" + application.getPackageName();
    }
}
