/*
 * Handles the recommended-app response. It keeps only entries with a non-empty package name that
 * is not installed on the device, and opens HulkAppRecommendActivity with them as a parcelable
 * list extra. Nothing opens if the call failed, the result or its data block is missing, or every
 * entry is filtered out.
 */
package com.mi.dlabs.vr.hulk.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.app.HulkAppRecommendActivity;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.AppRecommendItem;

import java.util.ArrayList;

final class RecommendResultCallback implements ResponseCallback {
    private Activity activity;

    RecommendResultCallback(RecommendCheckCallback callback, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(boolean success, Object result, ApiError error) {
        VRAppRecommendList list = (VRAppRecommendList) result;
        // success, a non-null result and the result's own isSuccess must all hold before the data
        // is read.
        if (success && list != null && list.isSuccess()) {
            if (list.data != null) {
                ArrayList<AppRecommendItem> recommendItems = null;
                if (list.data.list != null && !list.data.list.isEmpty()) {
                    recommendItems = new ArrayList<AppRecommendItem>();
                    for (VRAppRecommendList.RecommendAppData item : list.data.list) {
                        // Example: of three entries, one with an empty package name and one
                        // already installed, only the third becomes an AppRecommendItem.
                        if (!TextUtils.isEmpty(item.packageName) && !CommonUtils.isPackageInstalled(item.packageName, activity)) {
                            recommendItems.add(new AppRecommendItem(item));
                        }
                    }
                }
                // recommendItems stays null when the server list is missing or empty, so both null
                // and an empty filtered list skip the launch.
                if (recommendItems != null && !recommendItems.isEmpty()) {
                    Intent intent = new Intent(activity, HulkAppRecommendActivity.class);
                    intent.putParcelableArrayListExtra("com.mi.dlabs.vr.hulk.extra_data_recommend_list", recommendItems);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
