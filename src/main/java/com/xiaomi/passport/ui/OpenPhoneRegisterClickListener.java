/*
 * On click, records a stats event and replaces the verify-code fragment with a new
 * phone-registration fragment in the same container.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.mi.dlabs.app.ui.StringUtils;

final class OpenPhoneRegisterClickListener implements DialogInterface.OnClickListener {
    private InputRegisterVCodeFragment fragment;

    OpenPhoneRegisterClickListener(InputRegisterVCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.trackEvent("visit_downLink_reg_page", false);
        // The container id comes from the parent of the fragment's root view, so that view must
        // exist; true is passed here where OpenVCodeFragmentRunnable passes false.
        StringUtils.replaceFragment(this.fragment.getActivity(), new InputRegisterPhoneFragment(), true, ((ViewGroup) this.fragment.getView().getParent()).getId());
    }
}
