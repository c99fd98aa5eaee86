/*
 * Runnable that logs success events and swaps the password fragment for an
 * AccountRegSuccessFragment carrying the account and password, then sets the activity result to
 * RESULT_OK.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mi.dlabs.app.ui.StringUtils;

final class ShowRegSuccessRunnable implements Runnable {

    private InputRegisterPasswordFragment fragment;
    private String password;

    ShowRegSuccessRunnable(
            InputRegisterPasswordFragment inputRegisterPasswordFragment,
            String password) {
        this.fragment = inputRegisterPasswordFragment;
        this.password = password;
    }

    @Override
    public void run() {
        // Both events carry the isUpLink flag, which also picks the first event's name:
        // upLink_reg_success when true, downLink_reg_success when false.
        fragment.logEvent(fragment.isUpLink ? "upLink_reg_success"
                : "downLink_reg_success", fragment.isUpLink);
        fragment.logEvent("success_set_password", fragment.isUpLink);
        final AccountRegSuccessFragment accountRegSuccess = new AccountRegSuccessFragment();
        Bundle arguments = new Bundle();
        // regtype is fixed at 2; account comes from the fragment and password from this runnable's
        // constructor.
        arguments
                .putInt(
                        "regtype",
                        2);
        arguments.putString(
                "account",
                fragment.account);
        arguments.putString(
                "password",
                password);
        accountRegSuccess.setArguments(arguments);
        // The new fragment goes into the container whose id belongs to the current fragment view's
        // parent, so getView must be non-null when this runs.
        StringUtils.replaceFragment(fragment.getActivity(), accountRegSuccess, true,
                ((ViewGroup) fragment.getView().getParent()).getId());
        // The result is only set here; the activity is not finished.
        fragment.getActivity().setResult(Activity.RESULT_OK);
    }
}
