// Stand-in for the passport UI library's SimpleDialogFragment, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An alert (type 1) or progress (type 2) dialog made from the arguments SimpleDialogFragmentBuilder
 * packs: "title", "msg_res_id" (the message text), "cancelable" and "type".
 */
public class SimpleDialogFragment extends DialogFragment {
    private int positiveTextId;
    private DialogInterface.OnClickListener positiveListener;
    private int negativeTextId;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveTextId = textId;
        positiveListener = listener;
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeTextId = textId;
        negativeListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Shows the dialog even after the activity has saved its state. */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getArguments().getBoolean("cancelable", true)) {
            setCancelable(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("title");
        String message = args.getString("msg_res_id");
        if (args.getInt("type") == 2) {
            ProgressDialog progress = new ProgressDialog(getActivity());
            progress.setTitle(title);
            progress.setMessage(message);
            return progress;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        if (positiveTextId != 0) {
            builder.setPositiveButton(positiveTextId, positiveListener);
        }
        if (negativeTextId != 0) {
            builder.setNegativeButton(negativeTextId, negativeListener);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
