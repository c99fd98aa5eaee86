/*
 * Restarts registration from the reset-password failure dialog: starts the registration action in
 * this app's package with all extras from the current activity's launching intent, then finishes
 * the current activity and dismisses the dialog.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartRegisterClickListener implements DialogInterface.OnClickListener {
    private ResetPasswordTask task;

    RestartRegisterClickListener(ResetPasswordTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_REG");
        // Copying the launching intent's extras carries the original start parameters over to the
        // new registration screen.
        intent.putExtras(this.task.fragment.getActivity().getIntent());
        intent.setPackage(this.task.fragment.getActivity().getPackageName());
        this.task.fragment.startActivity(intent);
        // The new screen is started before finish is called, so it is launched from a
        // still-running activity.
        this.task.fragment.getActivity().finish();
        dialog.dismiss();
    }
}
