/*
 * Dialog button handler for the account-recycle screen that sends the user to the login action,
 * building the new intent from the current activity's intent.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.mi.dlabs.app.ui.StringUtils;

final class AccountRecycleDialogClickListener implements DialogInterface.OnClickListener {
    private AccountRecycleFragment fragment;

    AccountRecycleDialogClickListener(AccountRecycleFragment recycleFragment) {
        fragment = recycleFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = StringUtils.buildIntent(fragment.getActivity(), fragment.getActivity().getIntent(),
                "com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
        fragment.startActivity(intent);
        // Finishing after starting login keeps the recycle screen off the back stack; the button
        // index is ignored, so every button behaves the same.
        fragment.getActivity().finish();
    }
}
