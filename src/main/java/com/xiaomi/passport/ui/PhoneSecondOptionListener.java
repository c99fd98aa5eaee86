/*
 * When clicked, passes the second entry of the fragment's options array to onOptionSelected and
 * then dismisses the dialog.
 */
package com.xiaomi.passport.ui;

import android.view.View;

import com.xiaomi.passport.widget.DialogWidget;

final class PhoneSecondOptionListener implements android.view.View.OnClickListener {

    private DialogWidget dialog;
    private PhoneAccountLoginFragment fragment;

    PhoneSecondOptionListener(PhoneAccountLoginFragment fragment, DialogWidget dialog) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // options must hold at least two entries when this runs, or the index is out of bounds.
        fragment.onOptionSelected(fragment.options[1]);
        dialog.dismiss();
    }
}
