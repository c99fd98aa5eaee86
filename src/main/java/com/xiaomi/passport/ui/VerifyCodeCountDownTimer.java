/*
 * Counts down on the verify-code fragment's get-code button, showing the remaining seconds beside
 * the getting-code text, then restores a re-get label and enables the button. Both finishing and
 * cancelling call AbstractVerifyCodeFragment.access$5500 with null.
 */
package com.xiaomi.passport.ui;

import com.mi.dlabs.vr.hulk.R;

final class VerifyCodeCountDownTimer extends VerifyCodeTimer {
    private AbstractVerifyCodeFragment fragment;

    VerifyCodeCountDownTimer(AbstractVerifyCodeFragment fragment, long countDownMillis, long countDownInterval) {
        // The tick interval handed to the superclass is always 1000 ms, so onTick fires about once
        // a second.
        super(fragment, countDownMillis, 1000L);
        this.fragment = fragment;
    }

    /**
     * miniLeft is in milliseconds and divided with integer division, so 4500 ms left shows as
     * "(4)".
     */
    @Override
    public final void onTick(long miniLeft) {
        ((AbstractVerifyCodeFragment) this.fragment).getCodeButton.setText(this.fragment.getString(R.string.passport_getting_verify_code) + " (" + (miniLeft / 1000) + ")");
    }

    @Override
    public final void onFinish() {
        ((AbstractVerifyCodeFragment) this.fragment).getCodeButton.setText(this.fragment.getString(R.string.passport_re_get_verify_code));
        ((AbstractVerifyCodeFragment) this.fragment).getCodeButton.setEnabled(true);
        AbstractVerifyCodeFragment.access$5500(this.fragment, null);
    }

    /**
     * Cancelling neither re-enables the button nor resets its text; only onFinish does that.
     */
    @Override
    public final void cancelTimer() {
        super.cancelTimer();
        AbstractVerifyCodeFragment.access$5500(this.fragment, null);
    }
}
