/*
 * Passes a comment-list reply straight to the caller's callback, then queues a
 * CommentListResultTask on the async thread to log the result and record stats. The caller gets
 * the reply before that bookkeeping runs.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class AppCommentListCallback implements ResponseCallback {

    private ResponseCallback callback;
    private int requestId;

    AppCommentListCallback(AppDataManager cache, int requestId, ResponseCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onFinished(boolean success, Object result, ApiError error) {
        // The cast passes a null result through unchanged; the task handles that case.
        VRAppCommentList commentList = (VRAppCommentList) result;
        Logger2.endTrace(requestId);
        if (callback != null) {
            callback.onFinished(success, commentList, error);
        }
        ScreenInfo.getAsyncThread().postTimedTask(new CommentListResultTask(this, success, commentList));
    }
}
