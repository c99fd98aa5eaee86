package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;


/**
 * {@link View.OnClickListener} that forwards clicks to {@link AppCommentListActivity}.
 */
final class CommentListClickListener implements View.OnClickListener {

    /**
     * Holds the activity strongly for as long as the listener lives.
     */
    private final AppCommentListActivity activity;

    private CommentListClickListener(AppCommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to build one, and each call returns a new instance. Clicks are forwarded to
     * AppCommentListActivity.onStartCommentClick.
     */
    public static View.OnClickListener create(AppCommentListActivity activity) {
        return new CommentListClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.onStartCommentClick(view);
    }

}
