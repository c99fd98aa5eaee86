/*
 * Parses a special-topic response into a SpecialTopicInfo and passes it to
 * SpecialTopicInfoCallback after ending the log trace. Failures of any kind, whether transport,
 * server-side, missing data or a parse error, reach the callback as null. One stat event is
 * tracked for each outcome except a parse error.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import org.json.JSONObject;

final class AppTopicCallback implements ResponseCallback {
	private int traceId;
	private SpecialTopicInfoCallback callback;

	AppTopicCallback(AppDataManager manager, int traceId, SpecialTopicInfoCallback callback) {
		this.traceId = traceId;
		this.callback = callback;
	}

	@Override
	public final void onFinished(boolean succeeded, Object result, ApiError error) {
		SpecialTopicInfo info = null;
		VRBaseResponse response = (VRBaseResponse)result;
		Logger2.endTrace(traceId);
		if (!succeeded) {
			Logger2.info("getAppTopicList not successful");
			// Only transport failures depend on network presence; the server-side failure event
			// below is tracked unconditionally.
			if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
				CommonUtils.trackEvent("category_stat_api", "key_api_app_get_topic_f");
			if (this.callback != null)
				this.callback.onGetSpecialTopicInfo(null);
		} else {
			try {
				String originalJsonStr = response.originalJsonStr;
				JSONObject object = new JSONObject(originalJsonStr);
				Logger2.info("getAppTopicList result is:" + object.toString());
				ApiResponse apiResponse = new ApiResponse(object);
				if (apiResponse.isSuccess()) {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_topic_s");

					// A success without a data object leaves info null, so the callback gets null
					// after a success event.
					if( apiResponse.data != null)
					{
						info = new SpecialTopicInfo(apiResponse.data);
					}
				} else {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_topic_f");
				}
			} catch (Exception e) {
				Logger2.error(e);
				info = null;
			}
			// One call covers both the parsed result and all non-transport failures, so the caller
			// must treat null as a failure.
			if (this.callback != null) {
				this.callback.onGetSpecialTopicInfo(info);
			}
		}
	}
}
