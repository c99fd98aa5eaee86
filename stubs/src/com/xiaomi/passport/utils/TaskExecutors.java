// Stand-in for the passport SDK's com.xiaomi.passport.utils.TaskExecutors (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The executor the account screens run their background tasks on: the platform's task pool.
 */
public final class TaskExecutors {
    private TaskExecutors() {
    }

    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
