package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Forwards clicks to AppCommentListActivity.onShowGoodClick with the clicked view. The constructor
 * is private, so instances come only from createListener.
 */
final class AppCommentListActionClickListener implements View.OnClickListener {

    private final AppCommentListActivity activity;

    private AppCommentListActionClickListener(AppCommentListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(AppCommentListActivity activity) {
        return new AppCommentListActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onShowGoodClick(view);
    }
}
