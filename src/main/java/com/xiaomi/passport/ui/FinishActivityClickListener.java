/*
 * Dialog click handler that finishes the activity hosting the verify-code fragment, whichever
 * button was pressed.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    private InputRegisterVCodeFragment fragment;

    FinishActivityClickListener(InputRegisterVCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // getActivity() is null once the fragment is detached, so this relies on the click
        // arriving while it is attached.
        this.fragment.getActivity().finish();
    }
}
