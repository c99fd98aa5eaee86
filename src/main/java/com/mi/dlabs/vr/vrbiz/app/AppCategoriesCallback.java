/*
 * Fetches the category list, keeps only non-empty categories and stores them through
 * AppMainList2DContentBiz. It then hands the list to AppMainListCallback.onLoaded. The Pair's
 * first value is true only when parsing threw an exception; transport failures, server failures
 * and empty results all report false with a null list. The server's lastUpdateTime is saved
 * through AppDataManager as soon as the items array is parsed, before the empty check.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.app.biz.AppMainList2DContentBiz;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppCategoriesCallback implements ResponseCallback {
	private AppDataManager manager;
	private int traceId;
	private AppMainListCallback callback;
	/**
	 * Forwarded to both the delete and the insert, so the rows removed and the rows added use the
	 * same sort flag.
	 */
	private boolean defaultSort;

	AppCategoriesCallback(AppDataManager manager, int traceId, AppMainListCallback callback, boolean defaultSort) {
		this.manager = manager;
		this.traceId = traceId;
		this.callback = callback;
		this.defaultSort = defaultSort;
	}

	@Override
	public final void onFinished(boolean succeeded, Object result, ApiError error) {
		VRBaseResponse response = (VRBaseResponse)result;
		Logger2.endTrace(traceId);
		if (!succeeded) {
			Logger2.info("getApp2DCategoriesList not successful");
			if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
				CommonUtils.trackEvent("category_stat_api", "key_api_app_get_categories_f");
			if (this.callback != null)
				this.callback.onLoaded(new Pair<Boolean, ArrayList<AppMainList2DContent>>(Boolean.valueOf(false), null));
		} else {
			try {
				String originalJsonStr = response.originalJsonStr;
				JSONObject object = new JSONObject(originalJsonStr);
				Logger2.info("getApp2DCategoriesList result s: " + object.toString());
				ApiResponse apiResponse = new ApiResponse(object);
				if (apiResponse.isSuccess()) {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_categories_s");

					if(apiResponse.data.has("items"))
					{
						JSONArray arr = apiResponse.data.getJSONArray("items");
						if (arr != null) {
							ArrayList<AppMainList2DContent> list = new ArrayList<AppMainList2DContent>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject itemJson = arr.getJSONObject(i);
								AppMainList2DContent content = AppDataManager.parseOperationContent(itemJson, true);
								// Drops null results and categories with zero items. For example,
								// three categories holding 4, 0 and 2 items keep only the first
								// and third.
								if (content != null && content.getItemCount() > 0) {
									// Every kept category gets sort index 1, so stored categories
									// from one fetch share the same sort value.
									content.setSortIndex(1);
									list.add(content);
								}
							}
							// getLong throws if "lastUpdateTime" is missing, which sends the whole
							// response to the catch and discards the parsed list.
							AppDataManager.saveCategoriesListLastUpdateTime(this.manager, apiResponse.data.getLong("lastUpdateTime"));
							// An empty filtered list leaves the stored categories untouched and
							// falls through to the failure report below.
							if (!list.isEmpty()) {
								// replace the stored categories with the fresh ones
								AppMainList2DContentBiz.deleteDefaultSort(defaultSort);
								AppMainList2DContentBiz.insertList(list, defaultSort);
								if (this.callback != null) {
									this.callback.onLoaded(new Pair<Boolean, ArrayList<AppMainList2DContent>>(false, list));
								}
								return;
							}
						}
					}
				} else {
					// Unlike the transport failure path, the server-side failure event is tracked
					// without a network check.
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_categories_f");
				}
			} catch (Exception e) {
				Logger2.error(e);
				if (this.callback != null) {
					// The only place that reports true, so callers can tell a parse exception
					// apart from other failures.
					this.callback.onLoaded(new Pair<Boolean, ArrayList<AppMainList2DContent>>(true, null));
				}
				return;
			}
			// Reached on a server-side failure, a missing "items" key, or a list that is empty
			// after filtering.
			Logger2.info("getApp2DCategoriesList failed");
			if (this.callback != null)
				this.callback.onLoaded(new Pair<Boolean, ArrayList<AppMainList2DContent>>(false, null)); 
		}
	}
}
