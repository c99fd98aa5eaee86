package com.xiaomi.channel.util.task;

import android.os.Message;

import com.xiaomi.channel.util.log.AppLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ProcessorThread extends Thread {


    private final LinkedBlockingQueue<ProcessCallback> items = new LinkedBlockingQueue<ProcessCallback>();
    private ProcessorQueue queue;

    public ProcessorThread(ProcessorQueue queue) {
        super("PackageProcessor");
        this.queue = queue;
    }

    public final void offer(ProcessCallback callback) {
        items.add(callback);
    }

    @Override
    public final void run() {
        // Poll at least every second so the loop rechecks stopped.
        int timeout = queue.timeout > 0 ? queue.timeout : 1;
        while (!queue.stopped) {
            try {
                queue.current = items.poll(timeout, TimeUnit.SECONDS);
                if (queue.current != null) {
                    // Message 0 is sent before onProcess and message 1 after it. Only message 1
                    // triggers onComplete on the main thread.
                    Message msg = queue.handler.obtainMessage(0, queue.current);
                    queue.handler.sendMessage(msg);
                    queue.current.onProcess();


                    msg = queue.handler.obtainMessage(1, queue.current);
                    queue.handler.sendMessage(msg);
                } else if (queue.timeout > 0) {
                    // The worker ends after one empty poll. A later enqueue starts a fresh thread.
                    // Under the queue's lock, an enqueue either reached this worker's items
                    // before, or comes after the stop and starts a new worker; this one then
                    // ends without reading the new worker's flag.
                    synchronized (queue) {
                        if (items.isEmpty()) {
                            queue.stop();
                            return;
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop keeps running until stopped.
                AppLogger.logThrowable(e);
            }
        }
    }
}
