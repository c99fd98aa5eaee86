package com.mi.dlabs.component.mydialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The app's "please wait" dialog: a spinning ProgressDialog with an optional message, shown while
 * a task runs and dismissed by the task when it ends.
 */
public class LoadingDialog {

    private final ProgressDialog dialog;

    private LoadingDialog(Activity activity, CharSequence message, boolean cancelable) {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the dialog without a message and shows it.
     */
    public static LoadingDialog show(Activity activity, boolean cancelable) {
        return show(activity, null, cancelable);
    }

    /**
     * Creates the dialog and shows it.
     */
    public static LoadingDialog show(Activity activity, CharSequence message, boolean cancelable) {
        LoadingDialog loadingDialog = new LoadingDialog(activity, message, cancelable);
        loadingDialog.show();
        return loadingDialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }
}
