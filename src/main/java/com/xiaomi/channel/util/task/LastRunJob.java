package com.xiaomi.channel.util.task;

/**
 * Saves the current time under its key after each successful run; JobScheduler reads it to delay
 * the first run after the next start.
 */
final class LastRunJob extends JobWrapper {

    private JobScheduler scheduler;
    private String key;

    LastRunJob(JobScheduler scheduler, DailyConfigCheckJob job, String key) {
        super(job);
        this.scheduler = scheduler;
        this.key = key;
    }

    @Override
    final void afterRun() {
        scheduler.prefs.edit().putLong(key, System.currentTimeMillis()).commit();
    }
}
