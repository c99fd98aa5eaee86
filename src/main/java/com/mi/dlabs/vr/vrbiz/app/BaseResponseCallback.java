/*
 * Passes a base-response reply to the caller's callback, then queues a SupportAppCommentStatTask
 * on the async thread with the success flag and response. The caller receives the success argument
 * given to onFinished. The success field keeps the value passed to the constructor.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class BaseResponseCallback implements ResponseCallback {

	final boolean success;
	private ResponseCallback callback;
	private int requestId;

	BaseResponseCallback(AppDataManager cache, int requestId, ResponseCallback callback,
			boolean success) {
		this.requestId = requestId;
		this.callback = callback;
		this.success = success;
	}

	@Override
	public final void onFinished(boolean success, Object result, ApiError error) {
		VRBaseResponse baseResponse = (VRBaseResponse) result;
		Logger2.endTrace(requestId);
        if (callback != null) {
            callback.onFinished(success, baseResponse, error);
        }
        ScreenInfo.getAsyncThread().postTimedTask(new SupportAppCommentStatTask(this, success, baseResponse));
	}
}
