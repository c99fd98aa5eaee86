/*
 * Click handler that opens the account login screen within the app's own package, passing along
 * the host activity's launch extras.
 */
package com.xiaomi.passport.ui;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    private InputRegisterEmailFragment fragment;

    LoginClickListener(InputRegisterEmailFragment inputRegisterEmailFragment) {
        this.fragment = inputRegisterEmailFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
        intent.setPackage(fragment.getActivity().getPackageName());
        intent.putExtras(fragment.getActivity().getIntent());
        // Started for a result with request code 256 through the activity, so the reply reaches
        // the activity's onActivityResult rather than the fragment's.
        fragment.getActivity().startActivityForResult(intent, 256);
    }
}
