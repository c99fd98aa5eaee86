/*
 * Turns the 2D category list reply into VideoMainList2DContent entries, stores them through
 * ColumnHelper and delivers them to the listener. Each element of "items" is converted by the
 * owning VideoApi and marked with sort index 1, and the server's lastUpdateTime is recorded on the
 * owner. The first value of the pair passed to the listener is true only when an exception
 * occurred. A normal failure or an empty result gives false and null, and a non-empty result gives
 * false and the list.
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
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class Categories2DCallback implements ResponseCallback {

    private VideoApi mOwner;
    private int mRequestId;
    /**
     * Holds the constructor's isRefreshForce. It selects the storage mode passed to ColumnHelper,
     * and its negation is passed to get2DChildFormJsonObj.
     */
    private boolean mIsExpired;
    private Categories2DListener mCallback;

    Categories2DCallback(VideoApi owner, int requestId, boolean isRefreshForce,
            Categories2DListener callback) {
        this.mOwner = owner;
        this.mRequestId = requestId;
        this.mIsExpired = isRefreshForce;
        this.mCallback = callback;
    }

    @Override
    public void onFinished(boolean isSucced, Object data, ApiError error) {
        VRBaseResponse response = (VRBaseResponse) data;
        try {
            Logger2.endTrace(mRequestId);
            if (isSucced && response != null && response.isSuccess()) {
                Logger2.debug("getVideo2DCategoriesList result is: " + response.originalJsonStr);
                ApiResponse apiResult = new ApiResponse(response.originalJsonStr);
                CommonUtils.trackEvent("category_stat_api",
                        "key_api_video_get_categories_s");
                if (apiResult.data.has("items")) {
                    JSONArray jsonArray = apiResult.data.getJSONArray("items");
                    if (jsonArray != null) {
                        ArrayList<VideoMainList2DContent> result =
                                new ArrayList<VideoMainList2DContent>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            VideoMainList2DContent module2DChild = mOwner.get2DChildFormJsonObj(
                                    json, !mIsExpired);
                            // Entries the owner cannot convert come back null and are dropped, so
                            // the list may be shorter than the array.
                            if (module2DChild != null) {
                                module2DChild.setSortIndex(1);
                                result.add(module2DChild);
                            }
                        }
                        // The update time is recorded even when no entry survived. getLong throws
                        // if the key is missing, which sends the true-and-null result instead.
                        mOwner.updateCategoriesLastUpdateTime(apiResult.data
                                .getLong("lastUpdateTime"));
                        if (!result.isEmpty()) {
                            // The delete runs before the save and only when a result exists, so an
                            // empty reply never reaches either storage call.
                            ColumnHelper.deleteSortIndexOne(mIsExpired);
                            ColumnHelper.saveList(result, mIsExpired);
                            if (mCallback != null) {
                                mCallback.onGetVideo2DList(
                                        new Pair<Boolean, ArrayList<VideoMainList2DContent>>(
                                                false, result));
                            }
                            // Return so the fallback below does not call the listener a second
                            // time.
                            return;
                        }
                    }
                }
            } else {
                if (CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
                    CommonUtils.trackEvent("category_stat_api",
                            "key_api_video_get_categories_f");
                }
            }
        } catch (Exception e) {
            // An exception is reported with true as the first value, separating it from an
            // ordinary failure, which reports false.
            Logger2.error(e);
            if (mCallback != null) {
                mCallback.onGetVideo2DList(
                        new Pair<Boolean, ArrayList<VideoMainList2DContent>>(true, null));
            }
            return;
        }
        if (mCallback != null) {
            mCallback.onGetVideo2DList(
                    new Pair<Boolean, ArrayList<VideoMainList2DContent>>(false, null));
        }
    }
}
