/*
 * Runnable posted by enqueueDelayed; once the delay passes, it hands its callback to enqueue,
 * which starts a worker if needed.
 */
package com.xiaomi.channel.util.task;

final class DelayedPost implements Runnable {

    private ProcessorQueue queue;
    private ProcessCallback item;

    DelayedPost(ProcessorQueue targetQueue, ProcessCallback processCallback) {
        queue = targetQueue;
        item = processCallback;
    }

    @Override
    public final void run() {
        queue.enqueue(item);
    }
}
