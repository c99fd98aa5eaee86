/*
 * Handles the reply to getVideo2DMainList. On a good response it turns each entry of data.items
 * into a VideoMainList2DContent, replaces the stored 2D columns through ColumnHelper and records
 * the server's lastUpdateTime for the next request. Success is counted through
 * CommonUtils.trackEvent, and failure is counted only when a network is present. The listener's
 * onVideoLoaded carries no data and is called both when new columns were stored and when they were
 * not.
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
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoMainList2DCallback implements ResponseCallback {
    private VideoApi videoApi;
    private VideoLoadListener callback;
    /**
     * Timer id from getVideo2DMainList, closed here before any parsing.
     */
    private int traceId;

    VideoMainList2DCallback(VideoApi videoApi, int traceId, VideoLoadListener callback) {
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
                Logger2.log("getVideo2DMainList result is: " + resp.originalJsonStr);
                ApiResponse baseResponse = new ApiResponse(resp.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api", "key_api_video_get_mainmenu_s");
                // A reply with no items key, or with an empty array, stores no columns and falls
                // through to the final onVideoLoaded. A parse error is caught and does the same.
                if (baseResponse.data.has("items")) {
                    JSONArray array = baseResponse.data.getJSONArray("items");
                    if (array != null) {
                        VideoMainList2DContent result = null;
                        ArrayList<VideoMainList2DContent> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            result = null;
                            if (item != null) {
                                result = new VideoMainList2DContent();
                                result.setContentId(item.optLong("id"));
                                result.setContentName(item.optString("name"));
                                result.setContentType(item.optInt("contentType"));
                                result.setHasMore(item.optBoolean("hasMore"));
                                result.setLastUpdateTime(item.optLong("lastUpdateTime"));
                                result.setColumns(item.optInt("columns"));
                                result.setRows(item.optInt("rows"));
                                // The items string is kept raw, not parsed, the same as
                                // get2DChildFormJsonObj(item, false) in VideoApi.
                                result.setItemsStr(item.optString("items"), false);
                            }
                            if (result != null) {
                                // Each column gets sort index 0.
                                result.setSortIndex(0);
                                list.add(result);
                                result.getItemList();
                            }
                        }
                        // The new time is stored before the emptiness check, so an empty items
                        // array still moves the stored time forward. A missing lastUpdateTime
                        // makes getLong throw, which is caught below before any column is cleared.
                        TimedTask.setSettingLong(ScreenInfo.getAppContext(),
                                "pref_2d_operation_list_last_update_time", baseResponse.data.getLong("lastUpdateTime"));
                        // callback
                        if (!list.isEmpty()) {
                            // Old columns are cleared only when a non-empty replacement is ready,
                            // so an empty or failed reply keeps what was stored before.
                            ColumnHelper.clearAll(false);
                            // 2D分类目录需要更新
                            TimedTask.setSettingLong(ScreenInfo.getAppContext(), "pref_2d_categories_list_last_update_time", 0);
                            ColumnHelper.insertList(list);
                            // callback
                            if (callback != null) {
                                callback.onVideoLoaded();
                            }
                            return;
                        }
                    }
                }
            } else if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                CommonUtils.trackEvent("category_stat_api", "key_api_video_get_mainmenu_f");
            }
        } catch (Exception e) {
            Logger2.logException(e);
            e.printStackTrace();
        }
        // This line is reached by every path except the stored-columns return above, so the
        // listener still hears back when nothing was loaded.
        if (callback != null) {
            callback.onVideoLoaded();
        }
    }
}
