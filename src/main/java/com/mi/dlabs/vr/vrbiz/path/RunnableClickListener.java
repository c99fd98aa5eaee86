/*
 * Turns a Runnable into a dialog button listener: a click runs the wrapped action whatever the
 * dialog or button, and a null action makes the click do nothing.
 */
package com.mi.dlabs.vr.vrbiz.path;

import android.content.DialogInterface;

final class RunnableClickListener implements DialogInterface.OnClickListener {
    private Runnable runnable;

    RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // is ok
        if (runnable != null) {
            runnable.run();
        }
    }
}
