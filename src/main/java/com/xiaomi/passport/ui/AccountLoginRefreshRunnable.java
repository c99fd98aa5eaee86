/*
 * Runnable that calls refresh on the AccountLoginFragment it was given each time it runs.
 */
package com.xiaomi.passport.ui;

final class AccountLoginRefreshRunnable implements Runnable {

    private AccountLoginFragment fragment;

    AccountLoginRefreshRunnable(AccountLoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void run() {
        fragment.refresh();
    }

}
