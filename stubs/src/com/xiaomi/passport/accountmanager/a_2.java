// Stand-in for the passport SDK's progress dialog com.xiaomi.passport.accountmanager.a_2 (no registry serves the SDK).
package com.xiaomi.passport.accountmanager;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A shown progress dialog with a message.
 */
public class a_2 {
    private final ProgressDialog dialog;

    private a_2(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows a progress dialog with the message. */
    public static a_2 a(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return new a_2(dialog);
    }

    /** Shows a progress dialog without a message. */
    public static a_2 a(Context context, boolean cancelable) {
        return a(context, null, cancelable);
    }

    /** Whether it is showing. */
    public boolean c() {
        return dialog.isShowing();
    }

    /** Dismisses it. */
    public void a() {
        dialog.dismiss();
    }
}
