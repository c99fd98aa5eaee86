/*
 * Response to placing a purchase order, carrying the order id and fee value.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

public class VRAppPurchaseOrder extends VRBaseResponse {
    public VRAppPurchaseOrderData data;

    public static class VRAppPurchaseOrderData {
        public String orderId;
        public int feeValue;
    }
}
