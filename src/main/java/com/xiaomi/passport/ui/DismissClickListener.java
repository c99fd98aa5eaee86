/*
 * Click handler that dismisses the DialogWidget it was built with, whichever view was clicked.
 */
package com.xiaomi.passport.ui;

import android.view.View;

import com.xiaomi.passport.widget.DialogWidget;

final class DismissClickListener implements View.OnClickListener {

    private DialogWidget dialog;

    DismissClickListener(InputRegisterEmailFragment inputRegisterEmailFragment,
                         DialogWidget dialogWidget) {
        // Only the widget is stored; the fragment argument is not kept.
        this.dialog = dialogWidget;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
