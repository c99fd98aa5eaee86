/*
 * Wraps the VR app SDK's login and payment calls for Unity: each public method runs its work on
 * the network executor and reports the result by posting one of the nested event classes on the
 * default EventBus. The parameters form a chain: login yields the openId, createAppPurchaseOrder
 * uses it to get an orderId and fee, createPayOrder sends those to the SDK client, and
 * queryAppPurchaseResult checks that order afterwards. No state is kept between calls, so the
 * caller must carry openId and orderId from each event into the next call.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import com.mi.dlabs.vr.appsdk.callback.VRPayProcessListener;
import com.mi.dlabs.vr.appsdk.client.AppSdkClient;
import com.mi.dlabs.vr.appsdkservice.data.IPCOrderInfo;
import com.mi.dlabs.vr.appsdkservice.event.QueryTradeResultEvent;
import com.mi.dlabs.vr.thorbiz.manager.AppSdkManager;
import com.mi.dlabs.vr.thorbiz.utils.ThorBizUtils;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppPurchaseOrder;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppQueryPaymentResult;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

import de.greenrobot.event.EventBus;

public class PaymentBridge {
    /**
     * Delegates to AppSdkManager's login-if-needed call and forwards the listener's success flag
     * and openId unchanged as an AppSdkLoginEvent.
     */
    public static void doSdkLoginIfNotLogined() {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                AppSdkManager.getInstance().doSdkLoginIfNotLogined(new AppSdkManager.SdkLoginListener() {
                    @Override
                    public void onSdkLoginFinished(boolean isSuccessful, String openId) {
                        AppSdkLoginEvent event = new AppSdkLoginEvent(isSuccessful, openId);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        });
    }


    /**
     * Login result; openId is the value the order and query methods take as their openId argument.
     */
    public static class AppSdkLoginEvent {
        public boolean isSuccessful;
        public String openId;

        public AppSdkLoginEvent(boolean isSuccessful, String openId) {
            this.isSuccessful = isSuccessful;
            this.openId = openId;
        }
    }

    /**
     * The success event reports the fee from the server response, not the feeValue argument passed
     * in here.
     */
    public static void createAppPurchaseOrder(final String openId,final long appId, final String appPackageName, final int feeValue) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                AppDataManager.getInstance().createAppPurchaseOrder("YOUR_APP_ID", "YOUR_APP_KEY",openId, ThorBizUtils.getVrSdkVersion()
                        ,appId,appPackageName,feeValue, new ResponseCallback<VRAppPurchaseOrder>() {
                            @Override
                            public void onFinished(boolean isSuccessful, VRAppPurchaseOrder purchase, ApiError error) {
                                // Success needs all four checks: a successful request, a non-null
                                // body, the body's own success flag and a data block; any miss
                                // posts failure with a null orderId and fee 0.
                                if (isSuccessful && purchase != null && purchase.isSuccess() && purchase.data != null) {
                                    EventBus.getDefault().post(new AppPurchaseOrderCreateEvent
                                            (true,purchase.data.orderId,purchase.data.feeValue));
                                } else {
                                    EventBus.getDefault().post(new AppPurchaseOrderCreateEvent
                                            (false,null,0));
                                }
                            }
                        });
            }
        });
    }
    /**
     * Result of order creation; orderId and feeValue are the inputs createPayOrder expects.
     */
    public static class AppPurchaseOrderCreateEvent {
        public boolean isSuccessful;
        public String orderId;
        public int feeValue;

        public AppPurchaseOrderCreateEvent(boolean isSuccessful,String orderId, int feeValue) {
            this.isSuccessful = isSuccessful;
            this.orderId = orderId;
            this.feeValue = feeValue;
        }
    }
    /**
     * Builds the IPC order from the caller's values; orderId is set as the CP order id, tying this
     * payment to the order from createAppPurchaseOrder.
     */
    public static void createPayOrder(final int feeValue, final String productName, final String orderId, final String openId) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                IPCOrderInfo ipcOrderInfo = new IPCOrderInfo();
                ipcOrderInfo.setAppId("YOUR_APP_ID");
                ipcOrderInfo.setAppKey("YOUR_APP_KEY");
                ipcOrderInfo.setAmounts(feeValue);
                ipcOrderInfo.setProductName(productName);
                ipcOrderInfo.setCpOrderId(orderId);
                ipcOrderInfo.setOpenId(openId);
                AppSdkClient.getInstance().createPayOrderInfo(ipcOrderInfo, new VRPayProcessListener(){
                    @Override
                    public void onCreatePayOrderInfoCallback(int status, IPCOrderInfo orderInfo) {
                        // Only the status code is forwarded; the returned orderInfo is dropped.
                        EventBus.getDefault().post(new CreatePayOrderEvent(status));
                    }
                });
            }
        });
    }

    public static class CreatePayOrderEvent {
        public int status;

        public CreatePayOrderEvent(int status) {
            this.status = status;
        }
    }

    /**
     * Reports true when the payment status counts as either successful or finished per
     * QueryTradeResultEvent; a failed request or missing data reports false, so a receiver cannot
     * tell a network error from an unpaid order.
     */
    public static void queryAppPurchaseResult(final String orderId, final String openId) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                AppDataManager.getInstance().queryAppPurchaseResult("YOUR_APP_ID", "YOUR_APP_KEY", openId,orderId, new ResponseCallback<VRAppQueryPaymentResult>() {
                    @Override
                    public void onFinished(boolean isSuccessful, VRAppQueryPaymentResult result, ApiError error) {
                        if (isSuccessful && result != null && result.data != null) {
                            boolean isPurchased = QueryTradeResultEvent.isTradeSuccessful(result.data.paymentStatus)
                                    || QueryTradeResultEvent.isTradeFinished(result.data.paymentStatus);
                            EventBus.getDefault().post(new QueryAppPurchaseEvent(isPurchased));
                        } else {
                            EventBus.getDefault().post(new QueryAppPurchaseEvent(false));
                        }

                    }
                });
            }
        });
    }
    /**
     * isSuccessful here means the app counts as purchased, not that the query itself succeeded.
     */
    public static class QueryAppPurchaseEvent {
        public boolean isSuccessful;

        public QueryAppPurchaseEvent(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }
    }
}
