/*
 * Closes the license activity when any button of its dialog is clicked; the button index is not
 * looked at.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private LicenseActivity activity;

    FinishOnClickListener(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
