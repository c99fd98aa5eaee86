/*
 * Acts as though the back key were pressed on the login fragment's activity, leaving the
 * activity's own back handling to decide what happens.
 */
package com.xiaomi.passport.ui;

final class RefreshLoginRunnable implements Runnable {
    private LoginBaseFragment fragment;

    RefreshLoginRunnable(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().onBackPressed();
    }
}
