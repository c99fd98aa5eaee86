/*
 * Forwards a click on any view it is attached to to the comment list activity's onShowAllClick,
 * passing the clicked view along.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.view.View;

    /*package*/ final class CommentClickListener implements View.OnClickListener {

    private final AppCommentListActivity activity;

    private CommentClickListener(AppCommentListActivity activity) {
        this.activity = activity;
    }

    /*package*/ static View.OnClickListener create(AppCommentListActivity activity) {
        return new CommentClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.onShowAllClick(v);
    }
}
