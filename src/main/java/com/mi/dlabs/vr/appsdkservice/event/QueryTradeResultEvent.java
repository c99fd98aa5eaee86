package com.mi.dlabs.vr.appsdkservice.event;

/**
 * The trade states of a queried payment, as the order server reports them.
 */
public class QueryTradeResultEvent {

    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";
    public static final String TRADE_FINISHED = "TRADE_FINISHED";

    /** Paid, and still open to a refund. */
    public static boolean isTradeSuccessful(String paymentStatus) {
        return TRADE_SUCCESS.equals(paymentStatus);
    }

    /** Paid and closed. */
    public static boolean isTradeFinished(String paymentStatus) {
        return TRADE_FINISHED.equals(paymentStatus);
    }
}
