/*
 * Turns a press on any button of the dialog into the email fragment's onDialogClick with
 * BUTTON_POSITIVE, ignoring the index passed in which.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private InputRegisterEmailFragment fragment;

    ConfirmClickListener(InputRegisterEmailFragment inputRegisterEmailFragment) {
        this.fragment = inputRegisterEmailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDialogClick(DialogInterface.BUTTON_POSITIVE);
    }
}
