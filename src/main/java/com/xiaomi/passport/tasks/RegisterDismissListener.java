/*
 * Cancels the RegisterTask, allowing interruption, whenever that task's progress dialog is
 * dismissed.
 */
package com.xiaomi.passport.tasks;

import android.content.DialogInterface;

final class RegisterDismissListener implements DialogInterface.OnDismissListener {
    private RegisterTask task;

    RegisterDismissListener(final RegisterTask task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.task.cancel(true);
    }
}
