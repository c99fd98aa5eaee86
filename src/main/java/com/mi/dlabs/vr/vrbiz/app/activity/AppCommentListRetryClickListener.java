package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

/**
 * Forwards clicks to AppCommentListActivity.onShowBadClick with the clicked view. The constructor is
 * private, so instances come only from createListener.
 */
final class AppCommentListRetryClickListener implements View.OnClickListener {

    private final AppCommentListActivity activity;

    private AppCommentListRetryClickListener(AppCommentListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener createListener(AppCommentListActivity activity) {
        return new AppCommentListRetryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onShowBadClick(view);
    }
}
