/*
 * Deferred action that selects one of a login fragment's options by its index.
 */
package com.xiaomi.passport.ui;

final class AccountLoginOptionRunnable implements Runnable {

    private AccountLoginFragment fragment;
    private int index;

    AccountLoginOptionRunnable(AccountLoginFragment loginFragment, int optionIndex) {
        fragment = loginFragment;
        index = optionIndex;
    }

    @Override
    public final void run() {
        // The option is read from loginOptions when the runnable runs, not when it is constructed.
        fragment.onLoginOptionSelected(fragment.loginOptions[index]);
    }

}
