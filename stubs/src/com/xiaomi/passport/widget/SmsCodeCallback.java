// Stand-in for the passport SDK's com.xiaomi.passport.widget.SmsCodeCallback (no registry serves the SDK).
package com.xiaomi.passport.widget;

import android.app.Activity;

/**
 * Takes a verification code read from an SMS for the screen of the given activity.
 */
public class SmsCodeCallback {
    private final Activity activity;

    public SmsCodeCallback(Activity activity) {
        this.activity = activity;
    }
}
