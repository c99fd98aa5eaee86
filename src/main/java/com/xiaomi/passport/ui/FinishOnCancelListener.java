/*
 * Closes the license activity when its dialog is cancelled, for example by the back key, instead
 * of leaving it open behind the dialog.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private LicenseActivity activity;

    FinishOnCancelListener(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
