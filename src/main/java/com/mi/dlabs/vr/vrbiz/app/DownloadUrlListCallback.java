/*
 * Forwards a download-URL-list result to an optional inner callback, then logs it and records a
 * success or failure event. Unlike AddAppCommentCallback, the statistics run inline on the thread
 * that delivered the result, right after the inner callback returns.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppDownloadUrlList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class DownloadUrlListCallback implements ResponseCallback {
   private int traceId;
   private ResponseCallback callback;

   DownloadUrlListCallback(AppDataManager manager, int traceId, ResponseCallback callback) {
      this.traceId = traceId;
       this.callback = callback;
   }

   @Override
   public final void onFinished(boolean succeed, Object result, ApiError error) {
      // A null result is forwarded unchanged to the inner callback and, when the transport
      // succeeded, handled by the null branch below.
      VRAppDownloadUrlList list = (VRAppDownloadUrlList)result;
      Logger2.endTrace(Integer.valueOf(this.traceId));
      if(callback != null) {
          callback.onFinished(succeed, list, error);
      }

      if(!succeed) {
         Logger2.info("getDownloadUrlList not successful");
         // Transport failures are counted only while a network is present.
         if(CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
            CommonUtils.trackEvent("category_stat_api", "key_api_app_get_download_url_list_f");
         }

      } else if(list != null) {
         Logger2.info("getDownloadUrlList result is: " + list.originalJsonStr);
         // The transport succeeded here, so the list's own success flag decides between the
         // success and failure event, with no network check.
         if(list.isSuccess()) {
            CommonUtils.trackEvent("category_stat_api", "key_api_app_get_download_url_list_s");
         } else {
            CommonUtils.trackEvent("category_stat_api", "key_api_app_get_download_url_list_f");
         }

      } else {
         Logger2.info("getDownloadUrlList failed");
         if(CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
            CommonUtils.trackEvent("category_stat_api", "key_api_app_get_download_url_list_f");
         }

      }
   }
}
