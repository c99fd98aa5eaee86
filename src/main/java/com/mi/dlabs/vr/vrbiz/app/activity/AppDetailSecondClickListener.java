package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Forwards clicks to AppDetailInfoActivity.showAllComments with the clicked view. The constructor is
 * private, so instances come only from createListener.
 */
final class AppDetailSecondClickListener implements View.OnClickListener {

    private final AppDetailInfoActivity activity;

    private AppDetailSecondClickListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(AppDetailInfoActivity activity) {
        return new AppDetailSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        AppDetailInfoActivity.showAllComments(activity, view);
    }
}
