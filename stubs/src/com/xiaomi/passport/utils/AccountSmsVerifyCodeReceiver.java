// Stand-in for the passport SDK's com.xiaomi.passport.utils.AccountSmsVerifyCodeReceiver (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.passport.widget.SmsCodeCallback;

/**
 * Receives incoming SMS for verification codes. No account server sends codes here, so the
 * stand-in finds none and never calls its callback.
 */
public class AccountSmsVerifyCodeReceiver extends BroadcastReceiver {
    private final SmsCodeCallback callback;

    public AccountSmsVerifyCodeReceiver(SmsCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
