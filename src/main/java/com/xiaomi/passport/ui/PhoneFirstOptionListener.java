/*
 * When clicked, passes the first entry of the fragment's options array to onOptionSelected and
 * then dismisses the dialog.
 */
package com.xiaomi.passport.ui;

import android.view.View;

import com.xiaomi.passport.widget.DialogWidget;

final class PhoneFirstOptionListener implements android.view.View.OnClickListener {

    private DialogWidget dialog;
    private PhoneAccountLoginFragment fragment;

    PhoneFirstOptionListener(PhoneAccountLoginFragment fragment, DialogWidget dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // options must hold at least one entry when this runs, or the index is out of bounds.
        fragment.onOptionSelected(fragment.options[0]);
        dialog.dismiss();
    }
}
