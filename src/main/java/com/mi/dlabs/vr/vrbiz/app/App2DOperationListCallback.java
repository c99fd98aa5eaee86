/*
 * Handles the reply to the 2D main-menu operation-list request. On failure it records a failure
 * stat when a network is present. On success it reparses the raw JSON, turns each item into an
 * AppMainList2DContent, keeps only non-empty ones and saves the server's lastUpdateTime. When at
 * least one item survives, it wipes the stored 2D content, resets the categories update time and
 * inserts the new list. Each outcome reaches the optional VoidCallback's onDone.
 */
package com.mi.dlabs.vr.vrbiz.app;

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

final class App2DOperationListCallback implements ResponseCallback {

	final private AppDataManager cache;
    final private VoidCallback callback;
	final private int requestId;

	App2DOperationListCallback(AppDataManager cache, int requestId, VoidCallback callback) {
		this.cache = cache;
		this.requestId = requestId;
		this.callback = callback;
	}

	@Override
	public final void onFinished(boolean success, Object result, ApiError error) {
        String originalJsonStr = "";
		// The raw body is read from originalJsonStr instead of typed fields, so the response class
		// only needs to carry the code and that string.
		VRBaseResponse baseResponse = (VRBaseResponse) result;

		Logger2.endTrace(requestId);

		if (!success) {
			Logger2.debug("getApp2DOperationList not successful");
            // The failure stat is recorded only when a network is available, so offline attempts
            // are not counted as API failures.
            if(CommonUtils.hasNetwork(ScreenInfo.getAppContext())){
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_mainmenu_f");
            }
			if (callback != null) {
				callback.onDone();//make sure it's called
			}
		} else {
			try {
                originalJsonStr = baseResponse.originalJsonStr;
				JSONObject jsonResult = new JSONObject(originalJsonStr);

				Logger2.debug("getApp2DOperationList result is: " + jsonResult.toString());

				ApiResponse response = new ApiResponse(jsonResult);
				if (response.isSuccess()) {
                    CommonUtils.trackEvent("category_stat_api", "key_api_app_get_mainmenu_s");
					if (response.data.has("items")) {
						JSONArray jsonArray = response.data.getJSONArray("items");
						if (jsonArray != null) {
							ArrayList<AppMainList2DContent> contentList = new ArrayList<AppMainList2DContent>();
							for (int i = 0; i < jsonArray.length(); ++i) {
								AppMainList2DContent content = AppDataManager
										.parseOperationContent(jsonArray.getJSONObject(i), true);
								// Items that parse to null or hold no entries are dropped; each
								// kept item gets sort index 0.
								if (content != null && content.getItemCount() > 0) {
                                    content.setSortIndex(0);
									contentList.add(content);
								}
							}

							// The time is saved even when every item was dropped. If
							// lastUpdateTime is missing, getLong throws before anything is saved,
							// and control goes to the catch and then the fallback onDone.
							AppDataManager.saveOperationListLastUpdateTime(cache, response.data.getLong("lastUpdateTime"));

							// An empty result leaves the stored content untouched, so a reply with
							// no usable items never blanks the menu.
							if (!contentList.isEmpty()) {
								Logger2.debug("getApp2DOperationList delete all start ");
								// Clearing before inserting makes the new items replace the old
								// ones rather than join them.
								AppMainList2DContentBiz.clearAll(false);
								Logger2.debug("getApp2DOperationList delete all end ");

								// clearAll dropped the stored categories too, so their update time
								// goes back to 0 and the next categories call asks for all of them.
								AppDataManager.saveCategoriesListLastUpdateTime(cache, 0L);
								Logger2.debug("getApp2DOperationList bulkinsert start ");
								AppMainList2DContentBiz.insertList(contentList);
								Logger2.debug("getApp2DOperationList bulkinsert end ");
								if (callback != null) {
									callback.onDone();
								}
								// Returning here skips the fallback onDone below.
								return;
							}
						}
					}
                }else{
                    CommonUtils.trackEvent("category_stat_api", "key_api_app_get_mainmenu_f");
                }
			} catch (Exception e) {
				Logger2.error(e);
			}
			// Reached on a non-zero API code, a missing or empty items array, or any exception
			// while parsing or storing.
			Logger2.debug("getApp2DOperationList failed");
			if (callback != null) {
				callback.onDone();//make sure it's called
			}
		}
	}
}
