/*
 * Runs ProcessCallbacks one at a time on a worker thread started by enqueue, and sends before and
 * after messages to a handler on the main looper. With an idle timeout, the worker stops itself
 * under this object's lock, and the next enqueue starts a new one.
 */
package com.xiaomi.channel.util.task;

import android.os.Handler;
import android.os.Looper;

public final class ProcessorQueue {
    Handler handler = null;
    /**
     * Set once the worker thread should exit.
     */
    volatile boolean stopped = false;
    private final boolean daemon;
    /**
     * Idle timeout in seconds; 0 makes the worker poll every second and never stop on its own.
     */
    int timeout = 0;
    private ProcessorThread thread;
    volatile ProcessCallback current;

    public ProcessorQueue() {
        this(false);
    }

    public ProcessorQueue(boolean isDaemon) {
        this(isDaemon, 0);
    }

    public ProcessorQueue(boolean isDaemon, int idleTimeout) {
        handler = new CallbackHandler(this, Looper.getMainLooper());
        this.daemon = isDaemon;
        timeout = idleTimeout;
    }

    final synchronized void stop() {
        thread = null;
        stopped = true;
    }

    public final synchronized void enqueue(ProcessCallback item) {
        if (thread == null) {
            thread = new ProcessorThread(this);
            thread.setDaemon(daemon);
            stopped = false;
            thread.start();
        }
        thread.offer(item);
    }

    public final void enqueueDelayed(ProcessCallback item, long delay) {
        handler.postDelayed(new DelayedPost(this, item), delay);
    }
}
