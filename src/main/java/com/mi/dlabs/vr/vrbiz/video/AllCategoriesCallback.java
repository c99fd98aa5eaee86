/*
 * Handles the reply to the all-categories request. When transport succeeds and the API result
 * carries "items", it wraps the raw items JSON text in a VideoMainList2DContent and hands it to
 * the listener. Every other outcome, including exceptions, ends with the listener getting a pair
 * of false and null. The listener is called once per onFinished, because the success branch
 * returns right after its call. Success and failure are also reported as tracking events.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

final class AllCategoriesCallback implements ResponseCallback {

    private int mRequestId;
    private AllCategoriesListener mCallback;

    AllCategoriesCallback(VideoApi owner, int requestId, AllCategoriesListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        try {
            Logger2.endTrace(mRequestId);

            if (isSucced
                    && response != null) {
                Logger2.debug("getVideoAllCategories result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                if (apiResult.isSuccess()) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_all_categories_s");
                    // A successful API result without "items" has already sent the success event,
                    // yet falls through to the null result below.
                    if (apiResult.data.has("items")) {
                        VideoMainList2DContent content = new VideoMainList2DContent();
                        content.setItemsStr(apiResult.data.getString("items"));
                        if (mCallback != null) {
                            mCallback.onGetVideo2DContent(new Pair<Boolean, VideoMainList2DContent>(
                                    false, content));
                        }
                        // Returning here keeps the fallback call below from delivering a second,
                        // null result.
                        return;
                    }
                } else {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_all_categories_f");
                }
            } else {
                // Transport failures are counted only when a network is present, so failures while
                // offline send no event.
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_all_categories_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }

        if (mCallback != null) {
            mCallback.onGetVideo2DContent(new Pair<Boolean, VideoMainList2DContent>(
                    false, null));
        }
    }
}
