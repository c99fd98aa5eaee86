/*
 * Converts the detail reply's data object into a VideoDetailInfo for the listener. It delivers
 * null when the request fails, the API result is unsuccessful or parsing throws. The success event
 * is sent before parsing, so it is counted even if building the VideoDetailInfo throws.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

final class VideoDetailInfoCallback implements ResponseCallback {

    private int mRequestId;
    private VideoDetailListener mCallback;

    VideoDetailInfoCallback(VideoApi owner, int requestId, VideoDetailListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Stays null on every path other than success; the single listener call at the end reports
        // it.
        VideoDetailInfo info = null;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideoDetailInfo result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_detail_s");
                if (apiResult.data != null) {
                    info = new VideoDetailInfo(apiResult.data);
                }
            } else {
                // Failures while offline are not tracked.
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_detail_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideoDetail(info);
        }
    }
}
