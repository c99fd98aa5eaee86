/*
 * Ends the request's trace, passes the purchase order result straight to the caller's callback,
 * then posts a stats task to the async thread. The caller is told before any stats work is queued,
 * so the stats step cannot delay or block the caller's response.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppPurchaseOrder;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;

// Forwards the create-order result and records stats on the async thread
final class CreatePurchaseOrderCallback implements ResponseCallback
{
    private ResponseCallback callback;
    private int requestId;

    CreatePurchaseOrderCallback(AppDataManager appManager, int requestId, ResponseCallback callback)
    {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onFinished(boolean success, Object result, ApiError apiError)
    {
        VRAppPurchaseOrder vrAppPurchaseOrder = (VRAppPurchaseOrder)result;
        // Closes the trace keyed by the request id given at construction, whatever the outcome.
        Logger2.endTrace(requestId);

        // callback first, then track stat
        if (callback != null)
        {
            callback.onFinished(success, vrAppPurchaseOrder, apiError);
        }

        // trackStats
        CreatePurchaseOrderStatTask statTask = new CreatePurchaseOrderStatTask(this, success, vrAppPurchaseOrder);
        // The success flag and the parsed order are handed to the task, which decides which event
        // to record.
        ScreenInfo.getAsyncThread().postTimedTask(statTask);
    }

}
