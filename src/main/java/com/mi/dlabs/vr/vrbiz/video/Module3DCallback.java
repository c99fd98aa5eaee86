/*
 * Builds a VideoMainList3DContent from a module reply that carries an "id", then records its
 * lastUpdateTime keyed by content id and type. It also inserts the content into VideoModuleCache
 * and passes it to the listener. Any other outcome, such as a missing "id", a failed request or an
 * exception, gives the listener null. The content id comes from the request, while the content
 * type prefers the value in the reply.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.video.dao.VideoModuleCache;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

final class Module3DCallback implements ResponseCallback {

    private int mRequestId;
    private long mContentId;
    private int mContentType;
    private Module3DListener mCallback;

    Module3DCallback(VideoApi owner, int requestId, long contentId, int contentType,
            Module3DListener callback) {
        this.mRequestId = requestId;
        this.mContentId = contentId;
        this.mContentType = contentType;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideo3DModule result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_module_s");
                if (apiResult.data.has("id")) {
                    VideoMainList3DContent content = new VideoMainList3DContent();
                    content.setContentId(mContentId);
                    // Falls back to the requested type when the reply has no "contentType".
                    content.setContentType(apiResult.data.optInt("contentType",
                            mContentType));
                    content.setContentName(apiResult.data.optString("name"));
                    content.setHasMore(apiResult.data.optBoolean("hasMore"));
                    content.setItemsStr(apiResult.data.optString("items"));
                    // getLong throws when "lastUpdateTime" is missing, which skips storing,
                    // caching and the success call and leads to the null result.
                    content.setLastUpdateTime(
                            apiResult.data.getLong("lastUpdateTime"));
                    // Keyed by the requested mContentType, not the type possibly taken from the
                    // reply. A request for type 2 answered with type 3 still stores under type 2.
                    CommonUtils.saveStoredLong(mContentId, mContentType,
                            content.getLastUpdateTime());
                    VideoModuleCache.insert(content, false);
                    if (mCallback != null) {
                        mCallback.onGetVideo3DModule(content);
                    }
                    // Return so the listener is not also called with null below.
                    return;
                }
            } else {
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_module_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideo3DModule(null);
        }
    }
}
