/*
 * Click handler that branches on the fragment's static access$4100 helper: when it returns true it
 * calls access$4700 on the fragment, otherwise it starts VerifyCodeSubmitter's verify task for the
 * host activity.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private InputRegisterEmailFragment fragment;

    SubmitClickListener(InputRegisterEmailFragment emailFragment) {
        this.fragment = emailFragment;
    }

    @Override
    public void onClick(View v) {
        if (InputRegisterEmailFragment.access$4100(fragment)) {
            InputRegisterEmailFragment.access$4700(fragment);
        } else {
            VerifyCodeSubmitter.startVerifyTask(fragment.getActivity());
        }
    }
}
