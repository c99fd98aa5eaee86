package com.mi.dlabs.vr.vrbiz.account.activity;

import com.mi.dlabs.vr.vrbiz.account.LoginResultCallback;

/**
 * Hands every login result field, together with the dialog, back to the activity so it can handle
 * the result and the dismissal in one place.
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
        SystemAccountLoginActivity.access$4700(this.activity, this.dialog, succeeded, hasSystemError, description, error);
    }
}
