/*
 * Click handler that calls the hosting activity's onBackPressed, so back handling stays in the
 * activity.
 */
package com.xiaomi.passport.ui;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    private BaseFragment fragment;

    BackButtonClickListener(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
