/*
 * Login button handler on the recycle screen that logs a tracking event, then opens the login
 * action inside this app and waits for its result.
 */
package com.xiaomi.passport.ui;

import android.content.Intent;
import android.view.View;

final class AccountRecycleLoginClickListener implements View.OnClickListener {
    private AccountRecycleFragment fragment;

    AccountRecycleLoginClickListener(AccountRecycleFragment recycleFragment) {
        fragment = recycleFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.trackEvent("recycled_page_click_login_btn", fragment.serviceId);
        Intent loginIntent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
        loginIntent.setPackage(fragment.getActivity().getPackageName());
        // Extras are merged in order, so keys from the fragment arguments overwrite same-named
        // keys from the activity intent.
        loginIntent.putExtras(fragment.getActivity().getIntent());
        loginIntent.putExtras(fragment.getArguments());
        loginIntent.putExtra("registered_but_not_recycled_phone", true);
        // The activity starts it with request code 256, so the result goes to the activity's
        // onActivityResult.
        fragment.getActivity().startActivityForResult(loginIntent, 256);
    }
}
