/*
 * Relays a recommended-app-list result to an optional inner callback after ending its log trace.
 * It then posts HulkRecommendAppListStatTask to handle logging and event tracking.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class HulkRecommendAppListCallback implements ResponseCallback {
   private int traceId;
   private ResponseCallback callback;

   HulkRecommendAppListCallback(AppDataManager manager, int traceId, ResponseCallback callback) {
      this.traceId = traceId;
      this.callback = callback;
   }

   @Override
   public final void onFinished(boolean succeeded, Object result, ApiError error) {
      VRAppRecommendList list = (VRAppRecommendList)result;
      Logger2.endTrace(Integer.valueOf(this.traceId));
      if(this.callback != null) {
         this.callback.onFinished(succeeded, list, error);
      }
      // Posted after the inner callback returns, so statistics run on the async thread and never
      // delay the caller's result.
      ScreenInfo.getAsyncThread().postTimedTask(new HulkRecommendAppListStatTask(this, succeeded, list));
   }
}
