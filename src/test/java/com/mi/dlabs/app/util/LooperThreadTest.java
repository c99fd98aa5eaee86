/*
 * Checks that LooperThread hands each sent message to onMessage on its own thread, in the order
 * sent. Three messages with what 1 to 3 are sent from the test thread, and a latch waits until all
 * three have been handled. The test then compares the handling thread with the caller and quits
 * the looper.
 */
package com.mi.dlabs.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LooperThreadTest {

    @Test
    public void deliversMessagesInOrderOnItsOwnThread() throws Exception {
        final List<Integer> seen = new ArrayList<Integer>();
        // A one-slot array lets the anonymous subclass hand the handling thread back to the test.
        final Thread[] handledOn = new Thread[1];
        // One count per message, so the await below returns only after all three have been
        // handled.
        final CountDownLatch done = new CountDownLatch(3);
        LooperThread thread = new LooperThread("test-looper") {
            @Override
            protected void onMessage(Message message) {
                handledOn[0] = Thread.currentThread();
                seen.add(message.what);
                done.countDown();
            }
        };
        for (int i = 1; i <= 3; i++) {
            Message msg = thread.obtainMessage();
            msg.what = i;
            thread.sendMessage(msg);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(1, 2, 3), seen);
        // The messages were handled off the test thread.
        assertNotSame(Thread.currentThread(), handledOn[0]);
        // Quitting ends the looper thread so it does not outlive the test.
        thread.quit();
    }
}
