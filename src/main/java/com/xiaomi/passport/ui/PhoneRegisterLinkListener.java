/*
 * A dialog link handler. It records the click_downLink_reg_btn event, starts registration on the
 * fragment and then dismisses the dialog.
 */
package com.xiaomi.passport.ui;

import android.view.View;

import com.xiaomi.passport.widget.DialogWidget;

final class PhoneRegisterLinkListener implements android.view.View.OnClickListener {

    private DialogWidget dialog;
    private PhoneAccountLoginFragment fragment;

    PhoneRegisterLinkListener(PhoneAccountLoginFragment fragment, DialogWidget dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        fragment.trackClick("click_downLink_reg_btn", false);
        fragment.startRegister();
        // Dismissing comes last, after the click has been tracked and registration has started.
        dialog.dismiss();
    }
}
