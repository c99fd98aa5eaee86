/*
 * Parses an app summary response through AppDataManager.parseAppSummaryContent and passes the
 * resulting list to an AppSummaryInfoCallback. On a transport failure it passes null instead.
 * Unlike the other request callbacks, it ends no log trace and tracks no stat events.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

import java.util.List;

final class AppSummaryInfoResponseCallback implements ResponseCallback {
	private AppSummaryInfoCallback callback;

	AppSummaryInfoResponseCallback(AppDataManager manager, AppSummaryInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onFinished(boolean succeeded, Object result, ApiError error) {
		VRBaseResponse response = (VRBaseResponse)result;
		List list = null;
		if(succeeded)
		{
			Logger2.info("getAppSummaryInfo onSuccessMainThread response=" + response.originalJsonStr);
			list = AppDataManager.parseAppSummaryContent(response.originalJsonStr);

		}
		else
		{
			Logger2.info("getAppSummaryInfo onFailureMainThread response=" + error);
		}
		if(callback != null)
		{
			// Called on both paths whenever set, so a null list signals a failed request.
			callback.onGetAppSummaryInfo(list);
		}
	}
}
