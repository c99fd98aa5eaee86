/*
 * Turns the special-topic reply into a SpecialTopicInfo and passes it to the listener. It passes
 * null instead when the request, the API result or parsing fails. The listener call sits after the
 * try, so it runs once on every path.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

final class SpecialTopicCallback implements ResponseCallback {

    private int mRequestId;
    private SpecialTopicListener mCallback;

    SpecialTopicCallback(VideoApi owner, int requestId, SpecialTopicListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        SpecialTopicInfo info = null;
        try {
            Logger2.endTrace(mRequestId);
            // Only transport success is checked here. The API-level result is decided by
            // ApiResponse below, and an API failure is tracked without any network check.
            if (isSucced && response != null) {
                Logger2.debug("getVideoTopicList result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                if (apiResult.isSuccess()) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_speical_topic_s");
                    // A null data object leaves info null, although the success event has already
                    // been sent.
                    if (apiResult.data != null) {
                        info = new SpecialTopicInfo(apiResult.data);
                    }
                } else {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_speical_topic_f");
                }
            } else {
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_speical_topic_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetSpecialTopic(info);
        }
    }
}
