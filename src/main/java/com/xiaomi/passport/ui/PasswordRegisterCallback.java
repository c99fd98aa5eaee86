/*
 * After phone verification succeeds, starts the registration activity in this app's package to set
 * a password, passing the account, the result's ticket token and the fragment's arguments, with
 * request code 16.
 */
package com.xiaomi.passport.ui;

import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.accountsdk.account.data.PhoneVerifyResult;
import com.xiaomi.passport.tasks.VerifyResultListener;

final class PasswordRegisterCallback implements VerifyResultListener {
    private String account;
    private LoginBaseFragment fragment;

    PasswordRegisterCallback(LoginBaseFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public final void onVerified(PhoneVerifyResult userToken) {
        Bundle bundle = InputRegisterPasswordFragment.buildArguments(this.account, userToken.getTicketToken(), true, this.fragment.getArguments());
        Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_REG");
        intent.putExtras(bundle);
        // Setting the package limits the intent to components of this app.
        intent.setPackage(this.fragment.getActivity().getPackageName());
        // Request code 16 is the same one RecycleAccountCallback uses, so both results return to
        // the fragment under that code.
        this.fragment.startActivityForResult(intent, 16);
    }
}
