package com.xiaomi.channel.util.task;

/**
 * Runs the job, then the afterRun hook on the same thread.
 */
class JobWrapper implements Runnable {

    private DailyConfigCheckJob job;

    public JobWrapper(DailyConfigCheckJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.run();
        // Skipped if job.run() throws.
        afterRun();
    }

    void afterRun() {

    }
}
