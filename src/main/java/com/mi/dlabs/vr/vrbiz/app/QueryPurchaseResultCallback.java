/*
 * Ends the request's trace, passes the payment query result to the caller's callback, and then
 * queues a stats task on the async thread. The callback always runs before the stats task is
 * posted.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppQueryPaymentResult;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

final class QueryPurchaseResultCallback implements ResponseCallback
{
    /**
     * May be null; the stats task is still posted then.
     */
    private ResponseCallback callback;

    private int requestId;

    QueryPurchaseResultCallback(AppDataManager appManager, int requestId, ResponseCallback callback)
    {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onFinished(boolean success, Object result, ApiError apiError)
    {
        VRAppQueryPaymentResult vrAppQueryPaymentResult = (VRAppQueryPaymentResult)result;
        // Closes the trace for the request id given at construction, on every outcome.
        Logger2.endTrace(requestId);

        // callback first, then track stats
        if (callback != null)
        {
            callback.onFinished(success, vrAppQueryPaymentResult, apiError);
        }

        QueryPurchaseResultStatTask statTask = new QueryPurchaseResultStatTask(this, success, vrAppQueryPaymentResult);
        // The task keeps the success flag and the parsed result to choose which event to record.
        ScreenInfo.getAsyncThread().postTimedTask(statTask);

    }

}
