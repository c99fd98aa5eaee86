/*
 * Dialog click handler that ends the login fragment with result -1 (the value of
 * Activity.RESULT_OK), whichever button was pressed.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class CancelLoginClickListener implements DialogInterface.OnClickListener {
    private LoginBaseFragment fragment;

    CancelLoginClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.finishWithResult(-1);
    }
}
