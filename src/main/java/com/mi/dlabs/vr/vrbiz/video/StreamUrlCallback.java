/*
 * Builds a map from each stream definition to its URL out of the reply's "list" array and passes
 * it to the listener. The map is created before the outcome is examined, so the listener always
 * gets a map, which is empty on failure.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class StreamUrlCallback implements ResponseCallback {

    private int mRequestId;
    private StreamUrlListener mCallback;

    StreamUrlCallback(VideoApi owner, int requestId, StreamUrlListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // After an exception midway, the listener receives the entries put before it, e.g. two of
        // three definitions if the third lacks "url".
        HashMap<String, String> resultMap = new HashMap<String, String>();
        try {
            Logger2.endTrace(mRequestId);

            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideoStreamUrl result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_streamurl_s");
                JSONArray jsonArray = apiResult.data.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // A repeated definition overwrites the earlier URL, so the last one in the
                    // array wins.
                    resultMap.put(json.getString("definition"),
                            json.getString("url"));
                }
            } else {
                // A failure is tracked only when a network is present.
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_streamurl_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideoStreamUrl(resultMap);
        }
    }
}
