/*
 * Confirms skipping login: records the skip click, then ends the hosting activity with RESULT_OK,
 * so a skip reaches the caller the same way a success does.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class SkipLoginClickListener implements DialogInterface.OnClickListener {
    private LoginBaseFragment fragment;

    SkipLoginClickListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.trackClickEvent("provision_click_confirm_skip_login_btn");
        this.fragment.getActivity().setResult(Activity.RESULT_OK);
        this.fragment.getActivity().finish();
    }
}
