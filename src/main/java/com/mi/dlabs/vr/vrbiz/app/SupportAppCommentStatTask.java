/*
 * Logs the outcome of a comment support or unsupport request and records one success or failure
 * event. The callback's success field chooses between the support and unsupport event keys, so a
 * single task class serves both actions.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

final class SupportAppCommentStatTask extends TimedTask {
   /**
    * Read only for its success field, which picks the support keys when true and the unsupport
    * keys when false; it must be non-null when run executes.
    */
   private BaseResponseCallback callback;
   private boolean succeeded;
   private VRBaseResponse response;

   SupportAppCommentStatTask(BaseResponseCallback callback, boolean succeeded, VRBaseResponse response) {
      this.callback = callback;
      this.succeeded = succeeded;
      this.response = response;
   }

   @Override
   public final void run() {
      if(!this.succeeded) {
         com.mi.dlabs.component.log.Logger2.info("supportAppComment not successful");
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            // Transport failures are tracked only while a network is present, using the failure
            // key for the chosen action.
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", this.callback.success?"key_api_app_post_support_comment_f":"key_api_app_post_unsupport_comment_f");
         }

      } else if(this.response != null) {
         // The log prefix names the chosen action, while the other two branches always log with
         // the support wording.
         com.mi.dlabs.component.log.Logger2.info(new StringBuilder().append(this.callback.success?"supportAppComment result is: ":"unsupportAppComment result is: ").append(this.response.originalJsonStr).toString());
         // Once the transport has succeeded, the response's own success flag chooses between the
         // action's success and failure keys, with no network check.
         if(this.response.isSuccess()) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", this.callback.success?"key_api_app_post_support_comment_s":"key_api_app_post_unsupport_comment_s");
         } else {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", this.callback.success?"key_api_app_post_support_comment_f":"key_api_app_post_unsupport_comment_f");
         }

      } else {
         // A successful transport with no response is handled like a transport failure.
         com.mi.dlabs.component.log.Logger2.info("supportAppComment failed");
         if(com.mi.dlabs.app.util.CommonUtils.hasNetwork(com.mi.dlabs.app.context.ScreenInfo.getAppContext())) {
            com.mi.dlabs.app.util.CommonUtils.trackEvent("category_stat_api", this.callback.success?"key_api_app_post_support_comment_f":"key_api_app_post_unsupport_comment_f");
         }

      }
   }
}
