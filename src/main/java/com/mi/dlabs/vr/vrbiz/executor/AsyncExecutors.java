/*
 * Gives the app three lazily built thread pools, for IO, network and image-decode work, reached
 * through AsyncTask helpers and submit methods. All pools are created together on first use under
 * the class lock and share one rejection handler that moves overflow work to a single-thread
 * backup pool with an unbounded queue. Each pool queues only a few tasks, so a burst beyond its
 * running threads plus queue goes to the backup pool instead of failing. Network and image
 * threads, and the backup thread, exit when idle; the four IO core threads stay alive.
 */
package com.mi.dlabs.vr.vrbiz.executor;

import android.os.AsyncTask;
import android.os.Build;

import com.mi.dlabs.component.log.Logger2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {
    private static final int POOL_TYPE_IO = 0;
    private static final int POOL_TYPE_NETWORK = 1;
    private static final int POOL_TYPE_IMAGE_DECODE = 2;
    private static boolean initialized = false;
    private static ThreadPoolExecutor[] pools = new ThreadPoolExecutor[3];

    /**
     * Synchronized so concurrent first callers build the pools once; initialized is read and
     * written only inside this lock.
     */
    private static synchronized void ensureInitialized() {
        if (!initialized) {
            // Work rejected by the pools below is run on this single-thread backup pool
        	ThreadPoolExecutor backupPool = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    newThreadFactory("backup", 5));

            // Lets the one backup thread exit after 15 idle seconds.
            backupPool.allowCoreThreadTimeOut(true);

            RejectedExecutionHandler rejectionHandler = new BackupRejectionHandler(backupPool);

            Runtime.getRuntime().availableProcessors();

            // IO takes 4 core threads, grows to 8 only once its 4-slot queue is full, and rejects
            // the next task: 8 running plus 4 queued is 12, so the 13th goes to the backup pool.
            pools[POOL_TYPE_IO] = new ThreadPoolExecutor(4, 8, 120, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(4),
                    newThreadFactory("io", 5), rejectionHandler);

            // Fixed at 4 threads with an 8-slot queue, so the 13th concurrent task is rejected to
            // the backup pool.
            pools[POOL_TYPE_NETWORK] = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(8),
                    newThreadFactory("network", 5), rejectionHandler);
            pools[POOL_TYPE_NETWORK].allowCoreThreadTimeOut(true);

            // Same sizing as the network pool, with a shorter 30-second idle timeout.
            pools[POOL_TYPE_IMAGE_DECODE] = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(8),
                    newThreadFactory("image", 5),rejectionHandler);
            pools[POOL_TYPE_IMAGE_DECODE].allowCoreThreadTimeOut(true);

            initialized = true;
        }
    }

    private static ThreadPoolExecutor getIoExecutor() {
        ensureInitialized();
        return pools[POOL_TYPE_IO];
    }

    private static ThreadPoolExecutor getNetworkExecutor() {
        ensureInitialized();
        return pools[POOL_TYPE_NETWORK];
    }

   private static ThreadFactory newThreadFactory(String poolName, int priority) {
    	
    	// Each pool gets a fresh factory, so thread numbering starts at 1 per pool.
    	return new NamedThreadFactory(poolName, 5);
    }

    public static <Params, Progress, Result> void executeOnNetwork(
            AsyncTask<Params, Progress, Result> task,
            Params... params) {
        try {
            // Before Honeycomb execute() uses the platform's default AsyncTask executor, not the
            // network pool.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(getNetworkExecutor(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            Logger2.info("async task pool full");
        }
    }

    public static <Params, Progress, Result> void executeOnIo(
            AsyncTask<Params, Progress, Result> task,
            Params... params) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(getIoExecutor(), params);
            } else {
                task.execute(params);
            }
        } catch (RejectedExecutionException e) {
            Logger2.info("async task pool full");
        }
    }

    /**
     * Returns null if submission throws, so callers must handle a null future.
     */
    public static Future<?> submitIo(Runnable run) {
    	Future<?> future = null;
        try {
        	future = getIoExecutor().submit(run);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return future;
    }

    public static Future<?> submitNetwork(Runnable run) {
    	Future<?> future = null;
    	try {
    		future = getNetworkExecutor().submit(run);
    	} catch (Exception e) {
    		Logger2.logException(e);
    	}
    	return future;
    }

    public static Future<?> submitImage(Runnable run) {
    	Future<?> future = null;
    	try {
        	// There is no getter for the image pool, so initialization is triggered here directly.
        	ensureInitialized();
    		future = pools[POOL_TYPE_IMAGE_DECODE].submit(run);
    	} catch (Exception e) {
    		Logger2.logException(e);
    	}
    	return future;
    }
}
