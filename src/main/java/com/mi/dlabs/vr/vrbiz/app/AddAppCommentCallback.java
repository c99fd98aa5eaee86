/*
 * Relays the result of an add-comment request to an optional inner callback after ending the
 * request's log trace. It then hands the outcome to AddAppCommentStatTask for logging and event
 * tracking. Because the inner callback runs first, the caller gets the result before any
 * statistics work is queued.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class AddAppCommentCallback implements ResponseCallback {
   private int traceId;
   private ResponseCallback callback;

   AddAppCommentCallback(AppDataManager manager, int traceId, ResponseCallback callback) {
      this.traceId = traceId;
      this.callback = callback;
   }

   @Override
   public final void onFinished(boolean succeeded, Object result, ApiError error) {
      // The result is cast without a check, so it must be a VRBaseResponse or null; a null
      // response is forwarded unchanged to the inner callback and the stat task.
      VRBaseResponse response = (VRBaseResponse)result;
      Logger2.endTrace(Integer.valueOf(this.traceId));
      if(this.callback != null) {
         this.callback.onFinished(succeeded, response, error);
      }
      // statistics are reported off the caller's thread
      ScreenInfo.getAsyncThread().postTimedTask(new AddAppCommentStatTask(this, succeeded, response));
   }
}
