/*
 * Runs on the async thread after a comment-list reply, to log it and record one stat event. A
 * transport failure or a null result records a failure only when a network is present. A non-null
 * result records success or failure from its own code.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;

final class CommentListResultTask extends TimedTask {
    private boolean success;
    private VRAppCommentList commentList;

    CommentListResultTask(AppCommentListCallback callback, boolean success, VRAppCommentList commentList) {
        this.success = success;
        this.commentList = commentList;
    }

    @Override
    public final void run() {
        if (!success) {
            Logger2.debug("getAppCommentList not successful");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_comment_list_f");
            }
        } else if (commentList != null) {
            Logger2.debug("getAppCommentList result is: " + commentList.originalJsonStr);
            // A transport success can still carry a non-zero code. That case is counted as a
            // failure here, with no network check.
            if (commentList.isSuccess()) {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_comment_list_s");
            } else {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_comment_list_f");
            }
        } else {
            Logger2.debug("getAppCommentList failed");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_comment_list_f");
            }
        }
    }
}
