/*
 * Turns an all-categories response into a list of parsed category items and delivers it through
 * onGetAppMainList2DContent. The log trace is ended first. Then either the transport failure path
 * or the JSON parse path runs, and each path records a stat event. Every exit calls the callback
 * once if it is set, with a null list whenever parsing did not finish.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses every category item and reports them through onGetAppMainList2DContent. The Pair's first
 * value is always false here, on success and failure alike.
 */
final class AllCategoriesCallback implements ResponseCallback {
	private int traceId;
	private AppMainList2DCallback callback;

	AllCategoriesCallback(AppDataManager manager, int traceId, AppMainList2DCallback callback) {
		this.traceId = traceId;
		this.callback = callback;
	}

	@Override
	public final void onFinished(boolean succeeded, Object result, ApiError error) {
		// Stays null unless an "items" array is fully parsed, so a successful response without
		// "items" still reaches the callback with a null list.
		ArrayList list = null;
		VRBaseResponse response = (VRBaseResponse)result;
		Logger2.endTrace(traceId);
		if (!succeeded) {
			Logger2.info("getAppAllCategoriesList not successful");
			if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
				CommonUtils.trackEvent("category_stat_api", "key_api_app_get_all_categories_f");
			if (this.callback != null)
				this.callback.onGetAppMainList2DContent(new Pair<>(Boolean.valueOf(false), null));
		} else {
			try {
				// If the transport succeeded but the response is null, this dereference throws and
				// control goes to the catch below, which reports a null list.
				String originalJsonStr = response.originalJsonStr;
				JSONObject object = new JSONObject(originalJsonStr);
				Logger2.info("getAppAllCategoriesList result is:" + object.toString());
				ApiResponse apiResponse = new ApiResponse(object);
				if (apiResponse.isSuccess()) {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_all_categories_s");

					if(apiResponse.data.has("items"))
					{
						JSONArray arr = apiResponse.data.getJSONArray("items");
						if (arr != null) {
							ArrayList parsed = new ArrayList();
							for (int i = 0; i < arr.length(); i++) {
								// Each parsed item is added without filtering, unlike
								// AppCategoriesCallback, which drops null or empty entries.
								parsed.add(AppDataManager.parseCategoryContent(arr.getJSONObject(i), true));
							}
							list = parsed;
						}
					}
					if (this.callback != null) {
						this.callback.onGetAppMainList2DContent(new Pair<>(false, list));
					}
				} else {
					// A server-side failure is tracked only while a network is present, so it is
					// counted the same way as a transport failure.
					if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
						CommonUtils.trackEvent("category_stat_api", "key_api_app_get_all_categories_f");
					if (this.callback != null)
						this.callback.onGetAppMainList2DContent(new Pair<>(false, null));
				}
			} catch (Exception e) {
				// Any parse or JSON error is logged and reported as a null list, without a failure
				// stat event.
				Logger2.error(e);
				if (this.callback != null)
					this.callback.onGetAppMainList2DContent(new Pair<>(false, null));
			}
		}
	}
}
