/*
 * Checks the task queue that CommonUtils builds under a thread name. The first test shows that
 * TimedTask and DelayedWeakTask items run in the order they were posted. The second shows that a
 * TimedTask that waited longer than its maxWaitTime is skipped while the tasks behind it still
 * run. Latches connect the test thread to the queue thread, and a thread-safe list records what
 * ran.
 */
package com.mi.dlabs.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsQueueTest {

    /**
     * Builds a task that may wait up to 5 s on awaitBefore, logs its name and then counts down
     * countAfter; the tests pass -1 for tasks they expect to run however long they waited.
     */
    private static TimedTask timed(final List<String> log, final String name, int maxWaitTime,
            final CountDownLatch awaitBefore, final CountDownLatch countAfter) {
        return new TimedTask(maxWaitTime) {
            @Override
            public void run() {
                try {
                    if (awaitBefore != null) {
                        // The 5 s bound stops a release that never comes from holding the queue
                        // thread forever.
                        awaitBefore.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                log.add(name);
                if (countAfter != null) {
                    countAfter.countDown();
                }
            }
        };
    }

    @Test
    public void timedAndWeakTasksRunInPostOrder() throws Exception {
        // The queue thread writes to this list while the test thread reads it, hence a
        // copy-on-write list.
        final List<String> log = new CopyOnWriteArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        CommonUtils queue = new CommonUtils("queue-order");

        queue.postTimedTask(timed(log, "first", -1, null, null));
        queue.postDelayedTask(new DelayedWeakTask<List<String>>(log) {
            @Override
            public void onExecute(List<String> target) {
                target.add("weak");
            }
        });
        // Only the last task counts down done, so once done opens every earlier task has had its
        // turn.
        queue.postTimedTask(timed(log, "last", -1, null, done));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first", "weak", "last"), log);
    }

    @Test
    public void timedTaskThatWaitedPastItsMaxWaitTimeIsDropped() throws Exception {
        final List<String> log = new CopyOnWriteArrayList<String>();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        CommonUtils queue = new CommonUtils("queue-wait");

        // The first task holds the queue, so the others wait behind it.
        queue.postTimedTask(timed(log, "blocker", -1, release, null));
        queue.postTimedTask(timed(log, "limited", 50, null, null));
        queue.postDelayedTask(new DelayedWeakTask<List<String>>(log) {
            @Override
            public void onExecute(List<String> target) {
                target.add("weak");
            }
        });
        queue.postTimedTask(timed(log, "unlimited", -1, null, done));
        // The 300 ms hold is far past "limited"'s 50 ms limit, so by the time blocker finishes,
        // "limited" has waited too long.
        Thread.sleep(300);
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // "limited" is missing from the log, but the weak task and "unlimited" posted after it
        // still ran.
        assertEquals(Arrays.asList("blocker", "weak", "unlimited"), log);
    }
}
