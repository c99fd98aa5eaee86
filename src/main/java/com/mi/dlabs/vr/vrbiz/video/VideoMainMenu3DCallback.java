/*
 * Handles the reply to getVideo3DMainMenu. A good response whose data carries an id becomes one
 * VideoMainList3DContent, which replaces the content-type-zero entry in VideoModuleCache and is
 * passed to the listener. The stored 3D main menu time moves forward only when
 * VideoModuleCache.insert returns more than zero. A failed response, a reply without an id, or an
 * exception ends with the listener receiving null.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.video.dao.VideoModuleCache;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

final class VideoMainMenu3DCallback implements ResponseCallback {
    private VideoApi videoApi;
    private Video3DMainMenuListener callback;
    private int traceId;

    VideoMainMenu3DCallback(VideoApi videoApi, int traceId, Video3DMainMenuListener callback) {
        super();
        this.videoApi = videoApi;
        this.traceId = traceId;
        this.callback = callback;
    }

    @Override
    public final void onFinished(boolean success, Object response, ApiError error) {
        VRBaseResponse resp = (VRBaseResponse) response;
        try {
            //STOP
            Logger2.endTrace(traceId);
            if (success && resp != null && resp.isSuccess()) {
                Logger2.log("getVideo3DMainMenu result is: " + resp.originalJsonStr);
                ApiResponse baseResponse = new ApiResponse(resp.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api", "key_api_video_get_mainmenu_s");
                if (baseResponse.data.has("id")) {
                    // The old entry is deleted before the insert. If the insert then stores
                    // nothing, the cache is left without that entry while the listener still gets
                    // the parsed result.
                    VideoModuleCache.deleteContentTypeZero(false);

                    VideoMainList3DContent result = new VideoMainList3DContent();
                    result.setContentType(baseResponse.data.optInt("contentType"));
                    result.setContentId(baseResponse.data.optLong("id"));
                    result.setContentName(baseResponse.data.optString("name"));
                    result.setHasMore(baseResponse.data.optBoolean("hasMore"));
                    result.setItemsStr(baseResponse.data.optString("items"));
                    // A result of 0 leaves the stored time unchanged, so the next request repeats
                    // the previous lastUpdateTime.
                    long rows = VideoModuleCache.insert(result, false);
                    if (rows > 0) {
                        TimedTask.setSettingLong(ScreenInfo.getAppContext(),
                                "pref_3d_main_menu_last_update_time", baseResponse.data.getLong("lastUpdateTime"));
                    }
                    // callback
                    if (callback != null) {
                        callback.onGetVideo3DMainMenu(result);
                    }
                    return;
                }

            } else if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                // Failures are counted only when a network is present, the same as in the 2D main
                // list callback.
                CommonUtils.trackEvent("category_stat_api", "key_api_video_get_mainmenu_f");
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (callback != null) {
            callback.onGetVideo3DMainMenu(null);
        }
    }
}
