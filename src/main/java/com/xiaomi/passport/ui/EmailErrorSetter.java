/*
 * Runnable that sets the stored error message on the stored EditText when run; since it touches a
 * view, it must run on the UI thread.
 */
package com.xiaomi.passport.ui;

import android.widget.EditText;

final class EmailErrorSetter implements Runnable {

    private EditText editText;
    private String errorMessage;

    EmailErrorSetter(InputRegisterEmailFragment inputRegisterEmailFragment,
            EditText editText, String errorMessage) {
        this.editText = editText;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        editText.setError(errorMessage);
    }
}
