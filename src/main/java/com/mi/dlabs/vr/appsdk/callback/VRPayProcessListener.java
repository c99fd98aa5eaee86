/*
 * Receives the status and order back from a pay order creation request.
 */
package com.mi.dlabs.vr.appsdk.callback;

import com.mi.dlabs.vr.appsdkservice.data.IPCOrderInfo;

public interface VRPayProcessListener {
    void onCreatePayOrderInfoCallback(int status, IPCOrderInfo orderInfo);
}
