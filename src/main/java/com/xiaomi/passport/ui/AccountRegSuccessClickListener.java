/*
 * Button handler shown after registration that logs in with the saved credentials and then closes
 * the activity.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;
import android.view.View;

import com.xiaomi.passport.utils.PassportUtils;

final class AccountRegSuccessClickListener implements View.OnClickListener {

    private AccountRegSuccessFragment fragment;

    AccountRegSuccessClickListener(AccountRegSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle args = fragment.getArguments();
        // CheckActivatedTask stores these keys in the arguments before it shows
        // AccountRegSuccessFragment.
        String account = args.getString("account");
        String password = args.getString("password");
        PassportUtils.login(fragment.getActivity(), account, password, fragment.serviceId);
        fragment.getActivity().finish();
    }
}
