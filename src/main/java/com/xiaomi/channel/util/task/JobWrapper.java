package com.xiaomi.channel.util.task;

/**
 * Runs the job and calls afterRun only when no RuntimeException escaped; catching it keeps a
 * fixed-rate schedule from being cancelled by the throw.
 */
class JobWrapper implements Runnable {

    private DailyConfigCheckJob job;

    public JobWrapper(DailyConfigCheckJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        try {
            job.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        afterRun();
    }

    void afterRun() {

    }
}
