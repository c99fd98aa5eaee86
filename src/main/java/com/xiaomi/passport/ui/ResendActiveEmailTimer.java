/*
 * Countdown that shows the seconds left on the resend-email button, then restores its label and
 * enables it when time runs out.
 */
package com.xiaomi.passport.ui;

import android.os.CountDownTimer;

import com.mi.dlabs.vr.hulk.R;

final class ResendActiveEmailTimer extends CountDownTimer {

    private AccountUnactivatedFragment fragment;

    ResendActiveEmailTimer(AccountUnactivatedFragment fragment, long millis, long interval) {
        // Ticks every 1000 ms.
        super(millis, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division rounds the count down, so 29500 ms left shows 29.
        fragment.resendEmailButton.setText(fragment.getString(R.string.passport_resend_active_email) +
                " (" + (millisUntilFinished / 1000) + ")");
    }

    @Override
    public final void onFinish() {
        fragment.resendEmailButton.setText(R.string.passport_resend_active_email);
        fragment.resendEmailButton.setEnabled(true);
    }
}
