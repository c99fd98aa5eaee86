/*
 * Parses a paged video list reply into VideoResItem objects, one per element of "items". It passes
 * them to the listener together with the reply's "hasMore" flag. Only a non-empty list is
 * delivered. An empty or missing array, a failed request or an exception all give null, paired
 * with the hasMore value read so far.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;

final class VideoMoreListCallback implements ResponseCallback {

    private int mRequestId;
    private VideoListListener mCallback;

    VideoMoreListCallback(VideoApi owner, int requestId, VideoListListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Kept outside the try so the null result after an exception still carries a flag already
        // parsed.
        boolean hasMore = false;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideoMoreList result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_list_s");
                hasMore = apiResult.data.optBoolean("hasMore");
                ArrayList<VideoResItem> result = new ArrayList<VideoResItem>();
                if (apiResult.data.has("items")) {
                    JSONArray jsonArray = apiResult.data.getJSONArray("items");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-serialised to JSON text for the VideoResItem
                            // constructor.
                            VideoResItem info = new VideoResItem(jsonArray.get(i).toString());
                            result.add(info);
                        }
                    }
                }
                // An empty list is reported as null, so a reply with zero items and hasMore true
                // gives the listener true and null.
                if (!result.isEmpty()) {
                    if (mCallback != null) {
                        mCallback.onGetVideoResList(
                                new Pair<Boolean, ArrayList<VideoResItem>>(hasMore, result));
                    }
                    // Return to avoid the fallback call below.
                    return;
                }
            } else {
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_list_f");
                }
                hasMore = false;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideoResList(new Pair<Boolean, ArrayList<VideoResItem>>(hasMore, null));
        }
    }
}
