package com.mi.dlabs.component.mydialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's confirm dialogs: title, message, OK/Cancel buttons, cancelable flag, show().
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
