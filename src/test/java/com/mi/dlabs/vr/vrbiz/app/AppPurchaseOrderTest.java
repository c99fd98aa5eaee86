/*
 * Takes an order for paid app 1004 through AppDataManager as user 10001. Creating the order must
 * succeed with fee 600 and an order id. Querying that order's payment must report a status that is
 * neither successful nor finished, and the app detail must say the app needs paying. Each step
 * waits on its own Result before the next step uses its output.
 */
package com.mi.dlabs.vr.vrbiz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.appsdkservice.event.QueryTradeResultEvent;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppPurchaseOrder;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppQueryPaymentResult;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPurchaseOrderTest {

    /**
     * One holder for both ResponseCallback replies and the AppDetailInfoCallback reply; called is
     * volatile and set last, so the plain fields are visible once it reads true.
     */
    static final class Result<T> implements ResponseCallback<T>, AppDetailInfoCallback {
        volatile boolean called;
        boolean success;
        T result;
        AppDetailInfo detail;

        @Override
        public void onFinished(boolean success, T result, ApiError error) {
            this.success = success;
            this.result = result;
            this.called = true;
        }

        @Override
        public void onGetAppDetailInfo(AppDetailInfo info) {
            this.detail = info;
            this.called = true;
        }

        /**
         * Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s, then fails
         * with "no answer".
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !called; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", called);
            return this;
        }
    }

    @Test
    public void anOrderForAPaidAppStaysUnpaid() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared().reset();
        // Saves account 10001 as the logged-in user so the manager's calls run for it.
        VRAccountManager.getInstance().saveLoginAccount("10001", "token", "security", false);
        AppDataManager manager = AppDataManager.getInstance();

        Result<VRAppPurchaseOrder> order = new Result<VRAppPurchaseOrder>();
        // The 600 passed here is what comes back as the order's feeValue.
        manager.createAppPurchaseOrder("app", "key", "open-10001", "1", 1004, "com.example.sampleapp4", 600, order);
        order.await();
        assertTrue(order.success);
        assertEquals(600, order.result.data.feeValue);
        assertNotNull(order.result.data.orderId);

        Result<VRAppQueryPaymentResult> payment = new Result<VRAppQueryPaymentResult>();
        // Uses the order id the server just returned, so this call must follow order.await().
        manager.queryAppPurchaseResult("app", "key", "open-10001", order.result.data.orderId, payment);
        payment.await();
        assertTrue(payment.success);
        String status = payment.result.data.paymentStatus;
        // Unpaid here means neither check in QueryTradeResultEvent accepts the status.
        assertFalse(QueryTradeResultEvent.isTradeSuccessful(status) || QueryTradeResultEvent.isTradeFinished(status));

        // Result<Object> because only onGetAppDetailInfo is expected, and it fills detail.
        Result<Object> detail = new Result<Object>();
        manager.getAppDetailInfo(1004, detail);
        detail.await();
        assertTrue(detail.detail.getNeedPay());
    }
}
