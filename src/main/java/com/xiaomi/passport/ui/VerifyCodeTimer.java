/*
 * An abstract CountDownTimer for verify-code screens. Subclasses supply the tick and finish
 * handling, and cancelTimer cancels the countdown.
 */
package com.xiaomi.passport.ui;

import android.os.CountDownTimer;

abstract class VerifyCodeTimer extends CountDownTimer {

    public VerifyCodeTimer(AbstractVerifyCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void cancelTimer(){
        cancel();
    }
}
