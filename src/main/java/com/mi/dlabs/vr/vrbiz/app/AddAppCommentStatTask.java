/*
 * Logs the outcome of an add-comment request and records one success or failure event for it,
 * chosen from the transport success flag and the server response. It runs as a TimedTask posted by
 * AddAppCommentCallback.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

final class AddAppCommentStatTask extends TimedTask {
   private boolean succeeded;
   private VRBaseResponse response;

   AddAppCommentStatTask(AddAppCommentCallback callback, boolean succeeded, VRBaseResponse response) {
      this.succeeded = succeeded;
      this.response = response;
   }

   @Override
   public final void run() {
      // A transport failure is counted only while a network is present, so offline failures leave
      // no failure event.
      if(!this.succeeded) {
         com.mi.dlabs.component.log.Logger2.info("addAppComment not successful");
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_post_add_comment_f");
         }

      } else if(this.response != null) {
         com.mi.dlabs.component.log.Logger2.info("addAppComment result is: " + this.response.originalJsonStr);
         // The transport succeeded here, so the server's own success flag decides between the
         // success and failure event, and the network is not checked.
         if(this.response.isSuccess()) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_post_add_comment_s");
         } else {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_post_add_comment_f");
         }

      } else {
         // Reached when the transport reported success but no response object arrived; it is
         // treated like a transport failure.
         com.mi.dlabs.component.log.Logger2.info("addAppComment failed");
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", "key_api_app_post_add_comment_f");
         }

      }
   }
}
