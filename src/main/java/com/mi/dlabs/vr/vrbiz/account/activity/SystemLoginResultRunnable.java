/*
 * Settles a device-account login on the main thread: it closes the dialog it was given, then acts
 * on the result flags. Success needs no further step here. Failure either moves to
 * PassportLoginActivity or shows a toast.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class SystemLoginResultRunnable implements Runnable {
    private SystemAccountLoginActivity activity;
    private com.mi.dlabs.component.mydialog.LoadingDialog dialog;
    private boolean succeeded;
    private boolean hasSystemError;

    SystemLoginResultRunnable(SystemAccountLoginActivity activity, com.mi.dlabs.component.mydialog.LoadingDialog dialog, boolean succeeded, boolean hasSystemError) {
        this.activity = activity;
        this.dialog = dialog;
        this.succeeded = succeeded;
        this.hasSystemError = hasSystemError;
    }

    @Override
    public final void run() {
        if ((this.dialog != null) && (this.dialog.isShowing()) && (!this.activity.isFinishing())) {
            this.dialog.dismiss();
        }
        if (!this.succeeded) {
            // A system error opens PassportLoginActivity with EXTRA_HAS_SYSTEM_LOGIN_ERROR set.
            // Any other failure, for example succeeded false and hasSystemError false, only shows
            // login_account_failed.
            if (this.hasSystemError) {
                Intent intent = new Intent(this.activity, PassportLoginActivity.class);
                intent.putExtra("EXTRA_HAS_SYSTEM_LOGIN_ERROR", true);
                this.activity.startActivity(intent);
            } else {
                StorageUtils.showToastResource(R.string.login_account_failed);
            }
        }
    }
}
