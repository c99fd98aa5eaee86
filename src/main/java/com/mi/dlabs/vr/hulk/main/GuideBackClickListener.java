/*
 * Closes the guide activity when its back button is clicked. The listener is built through a
 * static factory that holds the activity it finishes.
 */
package com.mi.dlabs.vr.hulk.main;

import android.view.View;

final class GuideBackClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    private GuideBackClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GuideActivity guideActivity) {
        return new GuideBackClickListener(guideActivity);
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
