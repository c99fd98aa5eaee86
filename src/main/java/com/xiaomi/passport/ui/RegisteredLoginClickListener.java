/*
 * A dialog button handler that switches to account login. It builds a login-action intent from the
 * host activity's own launch intent, starts it, and then finishes the host activity.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.mi.dlabs.app.ui.StringUtils;

final class RegisteredLoginClickListener implements DialogInterface.OnClickListener {

    private RegisteredNotRecycledPhoneLoginFragment fragment;

    RegisteredLoginClickListener(RegisteredNotRecycledPhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent login = StringUtils.buildIntent(fragment.getActivity(), fragment.getActivity().getIntent(),
                "com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
        fragment.startActivity(login);
        // Finishing after starting the login means the user cannot navigate back to this screen.
        fragment.getActivity().finish();
    }
}
