package com.mi.dlabs.vr.appsdkservice.data;

/**
 * A pay order as handed to the pay service: the developer app's id and key, the amount, the
 * product name, the developer's own order id and the buyer's open id.
 */
public class IPCOrderInfo {
    private String appId;
    private String appKey;
    private int amounts;
    private String productName;
    private String cpOrderId;
    private String openId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAmounts(int amounts) {
        this.amounts = amounts;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "IPCOrderInfo{appId=" + appId + ", amounts=" + amounts + ", productName=" + productName
                + ", cpOrderId=" + cpOrderId + ", openId=" + openId + "}";
    }
}
