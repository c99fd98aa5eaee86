package com.xiaomi.passport.ui;

/**
 * When the timer finishes or is cancelled, dismiss the dialog and notify the
 * AbstractVerifyCodeFragment.
 */
final class VerifyCodeCountDown extends VerifyCodeTimer {

    private AbstractVerifyCodeFragment fragment;
    private SimpleDialogFragment dialog;

    VerifyCodeCountDown(AbstractVerifyCodeFragment verifyCodeFragment,
            long millisInFuture, long countDownInterval,
            SimpleDialogFragment dialogFragment) {
        // The given durations are ignored; a fixed 4 s timer with 1 s ticks is used.
        super(verifyCodeFragment, 4000L, 1000L);
        this.fragment = verifyCodeFragment;
        this.dialog = dialogFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Both finish and cancel dismiss with state loss allowed, so this also works after the
        // host saved its state. A null dialog is skipped, but the fragment is still notified.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        AbstractVerifyCodeFragment.access$4100(fragment, null);
    }

    @Override
    public void cancelTimer() {
        // The base timer is stopped first. Cleanup then matches onFinish.
        super.cancelTimer();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        AbstractVerifyCodeFragment.access$4100(fragment, null);
    }
}
