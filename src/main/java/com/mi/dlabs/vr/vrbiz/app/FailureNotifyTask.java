/*
 * Reports a failed request to a ResponseCallback as a TimedTask, with a null result and
 * ApiError.ERROR_602.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class FailureNotifyTask extends TimedTask {
	private ResponseCallback callback;

	FailureNotifyTask(AppDataManager manager, ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The callback is not null-checked, so it must be set when the task runs.
		callback.onFinished(false, null, ApiError.ERROR_602);
	}
}
