/*
 * Drives the payment bridge end to end against the shared stub server. It stores a logged-in
 * account and registers Unity callbacks that push each answer into a blocking queue. It then calls
 * login, order creation and two purchase queries in that order. Each bridge call answers through a
 * callback, so await pumps the Robolectric main looper and polls the queue until a value arrives.
 * The order id from the create step feeds both queries, and marking that order paid on the server
 * between them is what flips the second answer from false to true.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.vr.bridgeforunity.callback.IAppPurchaseOrderCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.IAppPurchaseQueryCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.IAppSdkLoginCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    @Test
    public void anOrderCountsAsPurchasedOnlyOnceTheServerReportsItPaid() throws Exception {
        StubServer server = StubServer.shared();
        // Saves account "10001" so the login that follows finds it; the open id expected in the
        // login answer is this account's id.
        VRAccountManager.getInstance().saveLoginAccount("10001", "st-10001", "sec-10001", false);
        // Callback results go into thread-safe queues that the test thread reads through await,
        // one queue per kind of answer.
        final BlockingQueue<String> logins = new LinkedBlockingQueue<>();
        final BlockingQueue<Object[]> orders = new LinkedBlockingQueue<>();
        final BlockingQueue<Boolean> queries = new LinkedBlockingQueue<>();
        UnityCallback.setAppSdkLoginCallback(new IAppSdkLoginCallback() {
            @Override
            public void appSdkLoginFinished(boolean isSuccessful, String openId) {
                // Packs the pair into one string so a single assertEquals checks both, e.g.
                // "true:10001".
                logins.add(isSuccessful + ":" + openId);
            }
        });
        UnityCallback.setAppPurchaseOrderCallback(new IAppPurchaseOrderCallback() {
            @Override
            public void appPurchaseOrderCreated(boolean isSuccessful, String orderId, int feeValue) {
                // Packed as success, order id, fee; the asserts below read them back by index.
                orders.add(new Object[]{isSuccessful, orderId, feeValue});
            }
        });
        UnityCallback.setAppPurchaseQueryCallback(new IAppPurchaseQueryCallback() {
            @Override
            public void appPurchaseQueried(boolean isPurchased) {
                queries.add(isPurchased);
            }
        });

        PaymentBridge.doSdkLoginIfNotLogined();
        assertEquals("true:10001", await(logins));

        // The fee of 600 passed here must come back unchanged in the order callback.
        PaymentBridge.createAppPurchaseOrder("10001", 1004, "com.example.sampleapp4", 600);
        Object[] order = await(orders);
        assertEquals(true, order[0]);
        assertEquals(600, order[2]);
        String orderId = (String) order[1];

        PaymentBridge.queryAppPurchaseResult(orderId, "10001");
        // A freshly created order has not been paid, so the first query must answer false.
        assertFalse(await(queries));

        // markPaid must return true; checking it separates a failure to find the order on the
        // server from a failure in the query.
        assertTrue(server.markPaid(orderId));
        PaymentBridge.queryAppPurchaseResult(orderId, "10001");
        assertTrue(await(queries));
    }

    /**
     * Runs up to 500 rounds, each idling the main looper and then waiting 10 ms for a value, so
     * about five seconds in all. Callbacks posted to the main thread only run when the looper is
     * idled, so polling the queue alone would not see them.
     */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(10, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        // Reached only when no callback delivered a value in any of the 500 rounds.
        throw new AssertionError("no answer from the bridge");
    }
}
