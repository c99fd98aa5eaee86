/*
 * Register button handler on the recycle screen that logs a tracking event, then swaps in an
 * InputRegisterPasswordFragment built from the fragment's phone, ticket, service id and arguments.
 */
package com.xiaomi.passport.ui;

import android.view.View;
import android.view.ViewGroup;

import com.mi.dlabs.app.ui.StringUtils;

final class AccountRecycleRegClickListener implements View.OnClickListener {

    private AccountRecycleFragment fragment;

    AccountRecycleRegClickListener(AccountRecycleFragment recycleFragment) {
        fragment = recycleFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.trackEvent("recycled_page_click_reg_btn", fragment.serviceId);
        // The replacement targets the container that holds this fragment's view, so the view must
        // be attached and its parent must be a ViewGroup.
        StringUtils.replaceFragment(fragment.getActivity(),
                InputRegisterPasswordFragment.newInstance(fragment.phone, fragment.ticket, fragment.serviceId,
                        fragment.getArguments()), false,
                ((ViewGroup) fragment.getView().getParent()).getId());
    }
}
