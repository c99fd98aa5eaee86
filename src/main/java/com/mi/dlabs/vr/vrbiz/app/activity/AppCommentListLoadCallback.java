/*
 * Handles the reply to a load-more request for one comment list: it clears the paging flag and the
 * footer, then appends the returned comments to the adapter it was given and advances that list's
 * page.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;

final class AppCommentListLoadCallback implements ResponseCallback {

    private int page;

    private AppCommentListActivity activity;

    private AppCommentListAdapter adapter;

    AppCommentListLoadCallback(AppCommentListActivity activity,
                               int page,
                               AppCommentListAdapter adapter) {
        this.activity = activity;
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onFinished(boolean isOk, Object data, ApiError error) {
        VRAppCommentList response = (VRAppCommentList) data;

        // Cleared before any check so a failed reply also ends paging; otherwise
        // AppCommentListRefreshListener.loadMore would keep returning early.
        activity.setPaging(page, false);

        if (adapter != null) {
            adapter.removeFootView();
        }

        // Any failure shows a toast and leaves the list, page count and ending flag unchanged.
        if (!isOk || response == null || !response.isSuccess() || response.data == null) {
            StorageUtils.showToastResource(R.string.app_get_comment_list_failed);
            return;
        }
        VRAppCommentList.CommentList commentList = response.data;

        activity.setEnding(page, commentList.isEnding);

        ArrayList<VRAppCommentList.Comment> comments= commentList.comments;

        if (adapter != null) {
            adapter.addComments(comments);
            activity.increasePage(page);
            activity.updateEmptyView(page);
        }
    }
}
