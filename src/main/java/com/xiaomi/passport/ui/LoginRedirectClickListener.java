/*
 * Dialog handler that starts the account login screen, using an intent built by
 * StringUtils.buildIntent from the current activity and its launch intent, then finishes the
 * current activity.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.mi.dlabs.app.ui.StringUtils;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {

    private InputRegisterPasswordFragment fragment;

    LoginRedirectClickListener(
            InputRegisterPasswordFragment inputRegisterPasswordFragment) {
        this.fragment = inputRegisterPasswordFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = StringUtils.buildIntent(fragment.getActivity(),
                fragment.getActivity().getIntent(),
                "com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
        fragment.startActivity(intent);
        // Finishing after the start removes the registration screen, so going back from login does
        // not return to it.
        fragment.getActivity().finish();
    }
}
