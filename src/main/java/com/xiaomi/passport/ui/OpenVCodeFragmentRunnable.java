/*
 * Moves from phone entry to the verify-code step: builds an InputRegisterVCodeFragment whose
 * arguments carry the phone under the key "phone" and swaps it into the current fragment's
 * container.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.mi.dlabs.app.ui.StringUtils;

final class OpenVCodeFragmentRunnable implements Runnable {
    private InputRegisterPhoneFragment fragment;
    private String phone;

    OpenVCodeFragmentRunnable(InputRegisterPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public final void run() {
        InputRegisterVCodeFragment inputRegisterVCodeFragment = new InputRegisterVCodeFragment();
        // Reusing the current arguments carries along whatever the phone fragment was started
        // with; if it had none, an empty Bundle is used.
        Bundle fragArgs = this.fragment.getArguments();
        if (fragArgs == null) {
            fragArgs = new Bundle();
        }
        // The Bundle object is shared, so the phone is also written into this fragment's own
        // arguments.
        fragArgs.putString("phone", this.phone);
        inputRegisterVCodeFragment.setArguments(fragArgs);
        StringUtils.replaceFragment(this.fragment.getActivity(), inputRegisterVCodeFragment, false, ((ViewGroup) this.fragment.getView().getParent()).getId());
    }
}
