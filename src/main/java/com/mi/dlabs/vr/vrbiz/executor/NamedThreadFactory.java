/*
 * Creates non-daemon pool threads with a fixed priority and names of the form
 * threadpool-<pool>-<n>, counting up per factory.
 */
package com.mi.dlabs.vr.vrbiz.executor;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    private String poolName;
    private int priority;
    private int threadNumber;

    NamedThreadFactory(String poolName, int priority) {
        this.poolName = poolName;
        this.priority = priority;
        threadNumber = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Incremented before formatting, so the first thread of the io pool is named
        // threadpool-io-1.
        threadNumber++;

        Thread thread = new Thread(r, String.format("threadpool-%s-%d", poolName, threadNumber));
        // Normal thread is non-daemon
        thread.setDaemon(false);
        thread.setPriority(priority);

        return thread;
    }
}
