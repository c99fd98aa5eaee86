package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Forwards clicks to AppDetailInfoActivity.toggleDescription with the clicked view. The constructor is
 * private, so instances come only from createListener.
 */
final class AppDetailFirstClickListener implements View.OnClickListener {

    private final AppDetailInfoActivity activity;

    private AppDetailFirstClickListener(AppDetailInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(AppDetailInfoActivity activity) {
        return new AppDetailFirstClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        AppDetailInfoActivity.toggleDescription(activity, view);
    }
}
