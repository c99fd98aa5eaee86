/*
 * After phone verification succeeds, opens the registration activity in this app with
 * AccountRecycleFragment arguments built from the result's user id, user name and ticket token,
 * plus the typed account and the fragment's arguments.
 */
package com.xiaomi.passport.ui;

import android.content.Intent;

import com.xiaomi.accountsdk.account.data.PhoneVerifyResult;
import com.xiaomi.passport.tasks.VerifyResultListener;

final class RecycleAccountCallback implements VerifyResultListener {
    private String account;
    private LoginBaseFragment fragment;

    RecycleAccountCallback(LoginBaseFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public final void onVerified(PhoneVerifyResult userToken) {
        Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_REG");
        intent.putExtras(AccountRecycleFragment.buildArguments(userToken.getUserId(), userToken.getUserName(), userToken.getTicketToken(), this.account, true, this.fragment.getArguments()));
        intent.setPackage(this.fragment.getActivity().getPackageName());
        // Uses request code 16, the same as PasswordRegisterCallback.
        this.fragment.startActivityForResult(intent, 16);
    }
}
