/*
 * Response to a payment query, giving the order id with its payment status, payment type and paid
 * amount, all as text.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

public class VRAppQueryPaymentResult  extends  VRBaseResponse{

    public VRAppQueryPaymentResultData data;
    public static class VRAppQueryPaymentResultData {
        public String orderId;
        public String paymentStatus;
        public String paymentType;
        public String buyerPayAmount;
    }
}
