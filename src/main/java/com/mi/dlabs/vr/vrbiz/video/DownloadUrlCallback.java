/*
 * Extracts the download URL from the reply and always passes a string to the listener: the "url"
 * field on success, otherwise an empty string. Success and failure tracking events are sent
 * alongside.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;

final class DownloadUrlCallback implements ResponseCallback {

    private int mRequestId;
    private DownloadUrlListener mCallback;

    DownloadUrlCallback(VideoApi owner, int requestId, DownloadUrlListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        Logger2.endTrace(mRequestId);

        // Starts empty so transport failures, API failures and exceptions all deliver the same
        // value. optString also yields an empty string when "url" is absent, so the listener
        // cannot tell these cases apart.
        String result = "";
        try {
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideoDownloadUrl result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                result = apiResult.data.optString("url");

                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_downloadurl_s");
            } else {
                // A failure is counted only when a network is available.
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_downloadurl_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideoDownloadUrl(result);
        }
    }
}
