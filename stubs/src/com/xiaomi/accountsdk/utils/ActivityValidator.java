// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.ActivityValidator (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.app.Activity;

/**
 * Checks the caller of a screen. The stand-in has no list of trusted callers and accepts every one.
 */
public class ActivityValidator {
    public boolean validate(Activity activity) {
        return true;
    }
}
