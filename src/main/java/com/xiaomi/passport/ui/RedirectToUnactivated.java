/*
 * Runnable that logs an unactivated-email event, opens the unactivated-account screen in the app's
 * own package with the fragment's arguments as extras, then dismisses progress and finishes the
 * activity.
 */
package com.xiaomi.passport.ui;

import android.content.Intent;

final class RedirectToUnactivated implements Runnable {

    private InputRegisterEmailFragment fragment;

    RedirectToUnactivated(InputRegisterEmailFragment inputRegisterEmailFragment) {
        this.fragment = inputRegisterEmailFragment;
    }

    @Override
    public void run() {
        fragment.logEvent("email_reg_success_but_unactivated");
        Intent intent = new Intent();
        intent.setAction("com.xiaomi.account.action.XIAOMI_ACCOUNT_UNACTIVATED");
        intent.putExtras(fragment.getArguments());
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.startActivity(intent);
        // The progress dialog is dismissed before finish, so it is closed while its activity still
        // exists.
        fragment.dismissProgressDialog();
        fragment.getActivity().finish();
    }
}
