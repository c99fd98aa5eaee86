/*
 * Closes the activity's loading dialog under the same guard as the other runnables, then shows
 * loginErrorView with the stored message; it touches views, so it runs on the main thread.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.view.View;

final class ErrorMessageRunnable implements Runnable {
    private PassportLoginActivity activity;
    private String message;

    ErrorMessageRunnable(PassportLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()) && (!this.activity.isFinishing())) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.loginErrorView.setVisibility(View.VISIBLE);
        this.activity.loginErrorView.setText(this.message);
    }
}
