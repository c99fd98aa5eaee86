/*
 * Converts the summary reply's "list" array into VideoThumbnailInfo objects, saves them through
 * VrDownloadManager.saveThumbnails and passes the list to the listener. The listener receives null
 * when the request or API result fails or parsing throws. It receives an empty list when a
 * successful reply has no entries. A partial parse is never delivered, because the result is
 * assigned only after the loop and save complete.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.util.VrDownloadManager;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoSummaryCallback implements ResponseCallback {

    private int mRequestId;
    private VideoSummaryListener mCallback;

    VideoSummaryCallback(VideoApi owner, int requestId, VideoSummaryListener callback) {
        this.mRequestId = requestId;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        // Assigned only at the end of the success branch, so an exception leaves it null even if
        // some entries were parsed.
        ArrayList<VideoThumbnailInfo> summary = null;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideoSummary result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                ArrayList<VideoThumbnailInfo> result = new ArrayList<VideoThumbnailInfo>();
                if (apiResult.data.has("list")) {
                    JSONArray jsonArray = apiResult.data.getJSONArray("list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json != null) {
                                VideoThumbnailInfo info = new VideoThumbnailInfo();
                                info.setVideoId(json.optLong("id"));
                                info.setThumbnailUrl(json.optString("thumbnailUrl"));
                                info.setVideoName(json.optString("name"));
                                // Missing view and 3D types default to -1 rather than 0.
                                info.setViewType(json.optInt("viewType", -1));
                                info.setThreeDType(json.optInt("threeDType", -1));
                                result.add(info);
                            }
                        }
                        // Thumbnails are saved only when at least one entry was parsed.
                        if (!result.isEmpty()) {
                            VrDownloadManager.saveThumbnails(result);
                        }
                    }
                }
                // The success event fires after parsing, so a throw during parsing or saving sends
                // no event at all.
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_summary_s");
                summary = result;
            } else {
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_summary_f");
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        if (mCallback != null) {
            mCallback.onGetVideoSummary(summary);
        }
    }
}
