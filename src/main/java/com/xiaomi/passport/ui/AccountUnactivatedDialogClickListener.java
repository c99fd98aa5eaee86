/*
 * Dialog button handler for an unactivated account that restarts the flow at the welcome action
 * and closes the current activity.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.mi.dlabs.app.ui.StringUtils;
import com.xiaomi.passport.config.ConfigListenerHolder;

final class AccountUnactivatedDialogClickListener implements DialogInterface.OnClickListener {
    private AccountUnactivatedFragment fragment;

    AccountUnactivatedDialogClickListener(AccountUnactivatedFragment unactivatedFragment) {
        fragment = unactivatedFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The config listener is cleared before the user leaves this screen.
        ConfigListenerHolder.setListener(null);
        Intent intent = StringUtils.buildIntent(fragment.getActivity(), fragment.getActivity().getIntent(),
                "com.xiaomi.account.action.XIAOMI_ACCOUNT_WELCOME");
        fragment.startActivity(intent);
        // Finishing after startActivity keeps the current screen off the back stack; the button
        // index is ignored.
        fragment.getActivity().finish();

    }
}
