/*
 * Handles one page of a "more apps" list request. It converts each JSON item into an AppResItem
 * and hands the callback a Pair of the server's hasMore flag and the list. The list is null on a
 * transport failure, a server-side failure, a missing or empty "items" array, or a parse error.
 */
package com.mi.dlabs.vr.vrbiz.app;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppMoreListCallback implements ResponseCallback {
	private int traceId;
	private AppResItemCallback callback;
	private boolean refresh;

	AppMoreListCallback(AppDataManager manager, int traceId, AppResItemCallback callback, boolean refresh) {
		this.traceId = traceId;
		this.callback = callback;
		this.refresh = refresh;
	}

	@Override
	public final void onFinished(boolean succeeded, Object result, ApiError error) {
		ArrayList<AppResItem> items;
		// Defaults to false for transport failures and for responses that never reach the hasMore
		// read.
		boolean hasMore = false;
		VRBaseResponse response = (VRBaseResponse)result;
		Logger2.endTrace(traceId);
		if (!succeeded) {
			Logger2.info("getAppMoreList not successful");
			if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
				CommonUtils.trackEvent("category_stat_api", "key_api_app_get_list_f");
			if (this.callback != null)
				this.callback.onGetAppResItemList(new Pair<Boolean, ArrayList<AppResItem>>(false, null));
		} else {
			try {
				String originalJsonStr = response.originalJsonStr;
				JSONObject object = new JSONObject(originalJsonStr);
				Logger2.info("getAppMoreList result is: " + object.toString());
				ApiResponse apiResponse = new ApiResponse(object);
				if (apiResponse.isSuccess()) {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_list_s");
					// Read before the items are parsed, so the failure report below still carries
					// it. For example, a response with hasMore true and an empty items array
					// yields Pair(true, null).
					hasMore = apiResponse.data.optBoolean("hasMore");
					if(apiResponse.data.has("items"))
					{
						JSONArray arr = apiResponse.data.getJSONArray("items");
						if (arr != null)
						{
							ArrayList<AppResItem> list = new ArrayList<AppResItem>();
							for (int i = 0; i < arr.length(); i++)
							{
								// Each element is passed back to AppResItem as its JSON text, not
								// as a JSONObject.
								list.add(new AppResItem(arr.get(i).toString()));
							}
							// An empty page is not delivered as a list; it falls through to the
							// null-list report.
							if(!list.isEmpty())
							{
								if (this.callback != null)
								{
									this.callback.onGetAppResItemList(new Pair<Boolean, ArrayList<AppResItem>>(hasMore, list));
								}
								return;
							}
						}
					}
				} else {
					CommonUtils.trackEvent("category_stat_api", "key_api_app_get_list_f");
				}
			} catch (Exception e) {
				// hasMore keeps any value read before the exception and is still reported with the
				// null list.
				Logger2.error(e);
			}
			items = null;
			Logger2.info("getAppMoreList failed");
			if (this.callback != null)
				this.callback.onGetAppResItemList(new Pair<Boolean, ArrayList<AppResItem>>(hasMore, items));
		}
	}
}
