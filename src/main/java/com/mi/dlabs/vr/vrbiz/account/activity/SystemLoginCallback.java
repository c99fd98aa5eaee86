package com.mi.dlabs.vr.vrbiz.account.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.account.LoginResultCallback;

/**
 * Hands the login result, together with the dialog, to SystemLoginResultRunnable on the main
 * thread, which handles the result and the dismissal in one place. The description and error are
 * not used.
 */
final class SystemLoginCallback implements LoginResultCallback {
    private final SystemAccountLoginActivity activity;
    private final com.mi.dlabs.component.mydialog.LoadingDialog dialog;

    private SystemLoginCallback(SystemAccountLoginActivity activity, com.mi.dlabs.component.mydialog.LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static LoginResultCallback create(SystemAccountLoginActivity activity, com.mi.dlabs.component.mydialog.LoadingDialog dialog) {
        return new SystemLoginCallback(activity, dialog);
    }

    @Override
    public final void onResult(boolean succeeded, boolean hasSystemError, String description, String error) {
        ScreenInfo.getMainHandler().post(new SystemLoginResultRunnable(this.activity, this.dialog, succeeded, hasSystemError));
    }
}
