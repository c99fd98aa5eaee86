/*
 * Parses an app detail response into an AppDetailInfo, stamps it with the requested app id and
 * passes it to AppDetailInfoCallback. The callback, if set, is called exactly once, with null on a
 * transport failure, a server-side failure, missing data or a parse error.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import org.json.JSONObject;

final class AppDetailInfoResponseCallback implements ResponseCallback {
	private int traceId;
	/**
	 * Comes from the request, not the response; it is applied to the parsed info so the result
	 * carries the id that was asked for.
	 */
	private long appId;
    private AppDetailInfoCallback callback;

	AppDetailInfoResponseCallback(AppDataManager manager, int traceId, AppDetailInfoCallback callback, long appId) {
		this.traceId = traceId;
		this.callback = callback;
		this.appId=appId;
	}

	@Override
	public final void onFinished(boolean succeeded, final Object result, ApiError error) {
		AppDetailInfo info = null;
		VRBaseResponse response = (VRBaseResponse)result;
		Logger2.endTrace(traceId);
		if (!succeeded)
		{
			Logger2.info("getAppDetailInfo not successful");
			// Transport failures are tracked only while a network is present, but server-side
			// failures below are tracked without that check.
			if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) CommonUtils.trackEvent("category_stat_api", "key_api_app_get_detail_f");
			if (this.callback != null)
			{
				callback.onGetAppDetailInfo(null);
			}
		} else {
			try {
				String originalJsonStr = response.originalJsonStr;
				JSONObject object = new JSONObject(originalJsonStr);
				Logger2.info("getAppDetailInfo result is: " + object.toString());
				ApiResponse apiResponse = new ApiResponse(object);
				if (apiResponse.isSuccess())
				{
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_detail_s");
					// With no data object the info stays null, and the callback later receives
					// null even though a success event was already tracked.
					if( apiResponse.data != null)
					{
						info = new AppDetailInfo(apiResponse.data);
						info.setId(appId);
					}
				} else {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_detail_f");
				}
			} catch (Exception e) {
				// Only logged; the single info check below then decides which callback call is
				// made.
				Logger2.error(e);
			}
			if (info != null)
			{
				if (this.callback != null)
				{
					callback.onGetAppDetailInfo(info);
				}
				return;
			}
			Logger2.info("getAppDetailInfo failed");
            if (this.callback != null)
			{
				callback.onGetAppDetailInfo(null);
			}
		}
	}
}
