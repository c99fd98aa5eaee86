/*
 * Closes PassportLoginActivity's loading dialog only when it exists, is showing and the activity
 * isn't finishing; it touches views, so it must run on the main thread.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

final class DismissProgressRunnable implements Runnable {
    private PassportLoginActivity activity;

    DismissProgressRunnable(PassportLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()) && (!this.activity.isFinishing())) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
