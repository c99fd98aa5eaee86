/*
 * Handles the reply to a first-load request for one comment list. Besides appending comments as
 * the load-more callback does, it copies the rating totals and per-star counts into the activity
 * and redraws them, and it records whether the request failed so the activity can load the list
 * again later.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;

final class AppCommentListRefreshCallback implements ResponseCallback {

    private int page;

    private AppCommentListActivity activity;

    private boolean showErrorToast;

    AppCommentListRefreshCallback(AppCommentListActivity activity,
                                  int page,
                                  boolean showErrorToast) {
        this.activity = activity;
        this.page = page;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onFinished(boolean isOk, Object data, ApiError error) {
        VRAppCommentList response = (VRAppCommentList) data;

        // Cleared first so paging ends on success and on failure alike.
        activity.setPaging(page, false);

        boolean fail = !isOk || response == null || !response.isSuccess() || response.data == null;
        // A failure marks the list as needing a load, which AppCommentListNetworkReceiver checks
        // when connectivity returns; success clears the mark.
        activity.setNeedsLoad(page, fail);

        if (fail) {
            if (showErrorToast) {
                StorageUtils.showToastResource(R.string.app_get_comment_list_failed);
            }
            return;
        }

        VRAppCommentList.CommentList commentList = response.data;

        activity.setEnding(page, commentList.isEnding);

        activity.ratingCount = commentList.commentCount;
        activity.totalRating = commentList.score;
        activity.goodCount = commentList.good;
        activity.badCount = commentList.bad;
        activity.count1Star = commentList.rank_count1;
        activity.count2Star = commentList.rank_count2;
        activity.count3Star = commentList.rank_count3;
        activity.count4Star = commentList.rank_count4;
        activity.count5Star = commentList.rank_count5;

        // Called only after every field above is set, so the views see one consistent set of
        // totals.
        activity.updateRatingViews();

        ArrayList<VRAppCommentList.Comment> comments = commentList.comments;

        // The adapter is looked up by the same value used for the paging and ending flags.
        AppCommentListAdapter adapter = activity.getAdapter(page);
        if (adapter != null) {
            adapter.addComments(comments);
            activity.increasePage(page);
            activity.updateEmptyView(page);
        }
    }
}
