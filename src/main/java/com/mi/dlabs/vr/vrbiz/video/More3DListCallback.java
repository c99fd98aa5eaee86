/*
 * Wraps a "more" list reply for a 3D content section into a VideoMainList3DContent, keeping the
 * raw items JSON as a string. It delivers the content to the listener paired with the "hasMore"
 * flag. The content id comes from the request, and the content type comes from the reply when
 * present. When the reply has no "items", fails or throws, the listener gets null with the hasMore
 * value read so far; on a transport failure that value is false. Nothing is cached here.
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
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

final class More3DListCallback implements ResponseCallback {

    private int mRequestId;
    private long mContentId;
    private int mContentType;
    private More3DListListener mCallback;

    More3DListCallback(VideoApi owner, int requestId, long contentId, int contentType,
            More3DListListener callback) {
        this.mRequestId = requestId;
        this.mContentId = contentId;
        this.mContentType = contentType;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Read before the items check so a reply with "hasMore" true but no "items" still reports
        // true with null content.
        boolean hasMore = false;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideo3DMoreList result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_list_s");
                hasMore = apiResult.data.optBoolean("hasMore");
                if (apiResult.data.has("items")) {
                    VideoMainList3DContent content = new VideoMainList3DContent();
                    content.setContentId(mContentId);
                    content.setContentType(apiResult.data.optInt("contentType",
                            mContentType));
                    content.setContentName(apiResult.data.optString("name"));
                    // The same flag is stored on the content and also passed as the pair's first
                    // value.
                    content.setHasMore(apiResult.data.optBoolean("hasMore"));
                    content.setItemsStr(apiResult.data.optString("items"));
                    if (mCallback != null) {
                        mCallback.onGetVideo3DMoreList(
                                new Pair<Boolean, VideoMainList3DContent>(
                                        hasMore, content));
                    }
                    // Return so the fallback null result is not also sent.
                    return;
                }
            } else {
                // Failures while offline are not tracked.
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_list_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideo3DMoreList(
                    new Pair<Boolean, VideoMainList3DContent>(hasMore, null));
        }
    }
}
