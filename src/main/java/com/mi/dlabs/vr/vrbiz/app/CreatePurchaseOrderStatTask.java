/*
 * Records one stats event for a finished create-order call, run later on the async thread. Three
 * cases are handled: a failed call, a successful call with a parsed order, and a successful call
 * with no order.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppPurchaseOrder;

final class CreatePurchaseOrderStatTask extends TimedTask
{
    private boolean success;
    private VRAppPurchaseOrder vrAppPurchaseOrder;

    CreatePurchaseOrderStatTask(CreatePurchaseOrderCallback callback, boolean success, VRAppPurchaseOrder vrAppPurchaseOrder)
    {
        this.success = success;
        this.vrAppPurchaseOrder = vrAppPurchaseOrder;
    }

    @Override
    public final void run()
    {
        // Failed calls count as failures only when the device has a network, so offline attempts
        // add no failure events.
        if (!success)
        {
            Logger2.debug("createAppPurchaseOrder not successful");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_post_create_app_purchase_order_f");
            }
        } else if (vrAppPurchaseOrder != null)
        {
            Logger2.debug("createAppPurchaseOrder result is: " + vrAppPurchaseOrder.originalJsonStr);
            // A parsed order is judged by its own success flag, and a failure here is counted even
            // without a network check.
            if (vrAppPurchaseOrder.isSuccess())
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_post_create_app_purchase_order_s");
            } else
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_post_create_app_purchase_order_f");
            }
        } else
        {
            // A successful call that still produced no order is treated like a failed one, again
            // counted only when online.
            Logger2.debug("createAppPurchaseOrder failed");
            if (CommonUtils.hasNetwork(ScreenInfo.getAppContext()))
            {
                CommonUtils.trackEvent("category_stat_api", "key_api_app_post_create_app_purchase_order_f");
            }
        }
    }
}
