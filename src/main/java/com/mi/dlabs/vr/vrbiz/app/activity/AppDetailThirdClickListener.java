package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Forwards clicks to AppDetailInfoActivity.composeComment with the clicked view. The constructor is
 * private, so instances come only from createListener.
 */
final class AppDetailThirdClickListener implements View.OnClickListener {

    private final AppDetailInfoActivity activity;

    private AppDetailThirdClickListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(AppDetailInfoActivity activity) {
        return new AppDetailThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        AppDetailInfoActivity.composeComment(activity, view);
    }
}
