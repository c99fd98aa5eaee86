/*
 * Logs the outcome of a recommended-app-list request and records one success or failure event for
 * it. It runs on the async thread, where HulkRecommendAppListCallback posts it.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;

final class HulkRecommendAppListStatTask extends TimedTask {
   private boolean succeeded;
   private VRAppRecommendList list;

   HulkRecommendAppListStatTask(HulkRecommendAppListCallback callback, boolean succeeded, VRAppRecommendList list) {
      this.succeeded = succeeded;
      this.list = list;
   }

   @Override
   public final void run() {
      if(!this.succeeded) {
         com.mi.dlabs.component.log.Logger2.info("getHulkRecommendAppList not successful");
         // Transport failures count only while a network is present, so offline requests leave no
         // failure event.
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_get_hulk_recommend_app_list_f");
         }

      } else if(this.list != null) {
         com.mi.dlabs.component.log.Logger2.info("getHulkRecommendAppList result is: " + this.list.originalJsonStr);
         // Once the transport has succeeded, the list's own success flag chooses the event key,
         // with no network check.
         if(this.list.isSuccess()) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_get_hulk_recommend_app_list_s");
         } else {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_get_hulk_recommend_app_list_f");
         }

      } else {
         // A successful transport with no list object is handled like a transport failure.
         com.mi.dlabs.component.log.Logger2.info("getHulkRecommendAppList failed");
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_get_hulk_recommend_app_list_f");
         }

      }
   }
}
