/*
 * Singleton that runs jobs on one scheduled thread. Daily jobs repeat at a fixed rate through
 * LastRunJob, which saves each successful run's time in mipush_extra, so after a restart the first
 * run waits out what remains of the interval. One futures slot, key 2, allows only one daily
 * schedule.
 */
package com.xiaomi.channel.util.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobScheduler {

    private static volatile JobScheduler instance;

    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private SparseArray<ScheduledFuture> futures = new SparseArray<ScheduledFuture>();
    private Object lock = new Object();
    SharedPreferences prefs;

    private JobScheduler(Context context) {
        prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context opens the
     * preferences, and later contexts are ignored.
     */
    public static JobScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (JobScheduler.class) {
                if (instance == null) {
                    instance = new JobScheduler(context);
                }
            }
        }

        return instance;
    }


    /**
     * Reads slot 2 whatever job is passed, so a second scheduleDaily call sees the first one's
     * future and returns false.
     */
    private ScheduledFuture getScheduledFuture(DailyConfigCheckJob job) {
        synchronized (lock) {
            return futures.get(2);
        }
    }


    public final boolean scheduleDaily(DailyConfigCheckJob job, int interval, int reserved) {
        if (getScheduledFuture(job) != null) {
            return false;
        }

        long durationTime = 5;

        String name = "last_job_time" + 2;
        LastRunJob lastRunJob = new LastRunJob(this, job, name);
        long lastRunTime = prefs.getLong(name, 0L);
        // Elapsed seconds since the saved run; abs keeps a clock set backwards from giving a
        // negative value, and a missing entry (0) yields a very large one.
        long duration = Math.abs(System.currentTimeMillis() - lastRunTime) / 1000;

        // The first run waits out the rest of the interval since the last recorded run.
        int delay;
        // With interval 86400 and a run 3600 s ago, 3600 < 86395 gives delay 82800; a run 86398 s
        // ago, or none, gives the 5-second minimum.
        if (duration < interval - durationTime) {
            delay = (int) (interval - duration);
        } else {
            delay = (int) durationTime;
        }

        ScheduledFuture future =
                executor.scheduleAtFixedRate(lastRunJob, delay, interval, TimeUnit.SECONDS);

        synchronized (lock) {
            futures.put(2, future);
            return true;
        }

    }

    public final void schedule(Runnable job) {
        scheduleDelayed(job, 0);
    }

    public final void scheduleDelayed(Runnable job, int seconds) {
        executor.schedule(job, seconds, TimeUnit.SECONDS);
    }
}
