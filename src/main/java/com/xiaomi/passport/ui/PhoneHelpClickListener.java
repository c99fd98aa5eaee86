/*
 * A dialog button handler. It opens the fragment's help screen and then dismisses the dialog that
 * hosts the button.
 */
package com.xiaomi.passport.ui;

import android.view.View;

import com.xiaomi.passport.widget.DialogWidget;

final class PhoneHelpClickListener implements android.view.View.OnClickListener {

    private PhoneAccountLoginFragment fragment;
    private DialogWidget dialog;

    PhoneHelpClickListener(PhoneAccountLoginFragment fragment, DialogWidget dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.showHelp();
        dialog.dismiss();
    }
}
