/*
 * One-shot builder that collects a dialog's type, title, message value and cancelable flag, then
 * packs them into the arguments of a new SimpleDialogFragment.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;

public final class SimpleDialogFragmentBuilder {
    private int type;
    private String messageResId;
    private String title;
    /**
     * Dialogs are cancelable unless setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private boolean built;

    public SimpleDialogFragmentBuilder(int type) {
        this.type = type;
    }

    public SimpleDialogFragmentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleDialogFragmentBuilder setMessageResId(String messageResId) {
        this.messageResId = messageResId;
        return this;
    }

    public SimpleDialogFragmentBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SimpleDialogFragment build() {
        // Each builder yields one dialog; a second call to build throws IllegalStateException.
        if (built) {
            throw new IllegalStateException("dialog has been created");
        }
        built = true;
        SimpleDialogFragment dialog = new SimpleDialogFragment();
        Bundle args = new Bundle();
        // Strings that were never set are stored as null under their keys.
        args.putString("title", title);
        args.putString("msg_res_id", messageResId);
        args.putBoolean("cancelable", cancelable);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;

    }
}
