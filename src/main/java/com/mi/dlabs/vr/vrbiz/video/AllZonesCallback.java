/*
 * Parses the reply to the all-zones request into a list of ZoneResItem, one per element of the
 * "items" array. It delivers that list to the listener as a pair with the reply's "hasMore" flag.
 * A transport failure yields false and null. A parse exception yields null with whatever hasMore
 * was read before the failure. The success tracking event fires as soon as the reply text parses
 * as JSON, before any API-level result is looked at.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.ZoneResItem;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AllZonesCallback implements ResponseCallback {

    private int mRequestId;
    private ZoneListCallback mCallback;

    AllZonesCallback(VideoApi owner, int requestId, ZoneListCallback callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // endTrace runs before the branch and outside any try, so the trace is closed on both
        // paths.
        Logger2.endTrace(mRequestId);
        if (!isSucced) {
            Logger2.debug("getVideoAllZones not successful");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_all_zones_f");
            }
            if (mCallback != null) {
                mCallback.onZonesLoaded(new Pair<Boolean, ArrayList<ZoneResItem>>(false, null));
            }
        } else {
            // Declared outside the try so the catch can still report a flag already read. For
            // example, if "hasMore" is true and item 3 fails to parse, the listener gets true and
            // null.
            boolean hasMore = false;
            try {
                JSONObject json = new JSONObject(response.originalJsonStr);
                Logger2.debug("getVideoAllZones result is:" + json.toString());
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_all_zones_s");
                ApiResponse apiResult = new ApiResponse(json);
                JSONArray jsonArray;
                // Stays null when "items" is absent, so the listener sees null for a missing array
                // but an empty list for an empty one.
                ArrayList<ZoneResItem> resultList = null;
                hasMore = apiResult.data.optBoolean("hasMore");
                if (apiResult.data.has("items")) {
                    jsonArray = apiResult.data.getJSONArray("items");
                    if (jsonArray != null) {
                        resultList = new ArrayList<ZoneResItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into JSON text, which ZoneResItem parses
                            // itself.
                            ZoneResItem resItem =
                                    new ZoneResItem(jsonArray.get(i).toString());
                            resultList.add(resItem);
                        }
                    }
                }
                if (mCallback != null) {
                    mCallback.onZonesLoaded(new Pair<Boolean, ArrayList<ZoneResItem>>(
                            hasMore, resultList));
                }
            } catch (Exception e) {
                Logger2.error(e);
                if (mCallback != null) {
                    mCallback.onZonesLoaded(new Pair<Boolean, ArrayList<ZoneResItem>>(
                            hasMore, null));
                }
            }
        }
    }
}
