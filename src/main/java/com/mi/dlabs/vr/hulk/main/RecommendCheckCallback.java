/*
 * Delayed task queued from the main screen's onCreate. When it executes with a non-null activity
 * and the stored flag is still false, it sets the flag and requests the recommended app list,
 * passing the result to RecommendResultCallback.
 */
package com.mi.dlabs.vr.hulk.main;

import android.app.Activity;

import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;

final class RecommendCheckCallback extends DelayedWeakTask{
    @Override
    public final void onExecute(Object target) {
        Activity activity = (Activity) target;
        if (null != activity) {
            if (!TimedTask.getSettingBoolean(activity, "pref_has_shown_app_recommend_activity", false)) {
                // The flag is stored before the request, so the list is requested only once even
                // if the request fails or yields nothing to show.
                TimedTask.setSettingBoolean(activity, "pref_has_shown_app_recommend_activity", true);
                AppDataManager.getInstance().getHulkRecommendAppList(new RecommendResultCallback(this, activity));
            }
        }
    }

    public RecommendCheckCallback(Activity activity) {
        super(activity);
    }
}
