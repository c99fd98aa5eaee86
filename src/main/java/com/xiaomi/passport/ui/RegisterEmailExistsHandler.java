/*
 * Runnable that dismisses the fragment's progress dialog, logs the "email_registered" event and
 * then calls the fragment's static access$3600 helper, in that order.
 */
package com.xiaomi.passport.ui;

final class RegisterEmailExistsHandler implements Runnable {

    private InputRegisterEmailFragment fragment;

    RegisterEmailExistsHandler(
            InputRegisterEmailFragment inputRegisterEmailFragment) {
        this.fragment = inputRegisterEmailFragment;
    }

    @Override
    public void run() {
        fragment.dismissProgressDialog();
        fragment.logEvent("email_registered");
        InputRegisterEmailFragment.access$3600(fragment);
    }
}
