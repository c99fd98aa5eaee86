package com.mi.dlabs.vr.appsdk.client;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.appsdk.callback.VRPayProcessListener;
import com.mi.dlabs.vr.appsdkservice.data.IPCOrderInfo;

/**
 * Client of the headset's pay service, which takes the payment for a pay order. The phone has no
 * such service, so every pay order is answered as not created and nothing is paid.
 */
public class AppSdkClient {

    private static final int STATUS_PAY_SERVICE_UNAVAILABLE = -1;

    private static final AppSdkClient sInstance = new AppSdkClient();

    public static AppSdkClient getInstance() {
        return sInstance;
    }

    private AppSdkClient() {
    }

    public void createPayOrderInfo(IPCOrderInfo orderInfo, VRPayProcessListener listener) {
        Logger2.log("createPayOrderInfo: no pay service, order not created: " + orderInfo);
        listener.onCreatePayOrderInfoCallback(STATUS_PAY_SERVICE_UNAVAILABLE, orderInfo);
    }
}
