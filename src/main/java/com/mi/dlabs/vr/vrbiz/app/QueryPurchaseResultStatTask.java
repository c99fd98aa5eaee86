/*
 * Records one stats event for a finished purchase-result query, run on the async thread. It counts
 * a success only when the call succeeded and the parsed result reports success. Failures count
 * when the call failed or the result is missing, in both cases only while online.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppQueryPaymentResult;

final class QueryPurchaseResultStatTask extends TimedTask
{
    private boolean success;
    private VRAppQueryPaymentResult result;

    QueryPurchaseResultStatTask(QueryPurchaseResultCallback callback, boolean success, VRAppQueryPaymentResult result)
    {
        this.success = success;
        this.result = result;
    }

    @Override
    public final void run()
    {
        if (!success)
        {
            Logger2.debug("queryAppPurchaseResult not successful");
            // Offline failures are left out, so the failure count reflects calls made with a
            // network.
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_query_app_purchase_result_f");
            }
        } else if (result != null)
        {
            Logger2.debug("queryAppPurchaseResult result is: " + result.originalJsonStr);
            // When a result is present, its own success flag decides the event, with no network
            // check.
            if (result.isSuccess())
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_query_app_purchase_result_s");
            } else
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_query_app_purchase_result_f");
            }
        } else
        {
            // A successful call that gave no result is logged and counted like a failed call.
            Logger2.debug("queryAppPurchaseResult failed");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_get_query_app_purchase_result_f");
            }
        }
    }
}
