/*
 * Switches the password field between visible and masked text as the checkbox changes, keeping the
 * cursor where it was.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener
        implements CompoundButton.OnCheckedChangeListener {
    private PassportLoginActivity activity;

    PasswordVisibilityListener(PassportLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setInputType can move the cursor, so its position is read first and put back afterwards;
        // a cursor after the third character stays there.
        int selectionPos = this.activity.passwordEditor.getSelectionStart();
        if (isChecked) {
            this.activity.passwordEditor.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.activity.passwordEditor.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        this.activity.passwordEditor.setSelection(selectionPos);
    }
}
