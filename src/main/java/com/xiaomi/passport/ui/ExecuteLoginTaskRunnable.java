/*
 * Builds a PrefsDownloadTask from the activity's Application and hands it to the executor returned
 * by TaskExecutors.getExecutor().
 */
package com.xiaomi.passport.ui;

import com.xiaomi.passport.tasks.PrefsDownloadTask;
import com.xiaomi.passport.utils.TaskExecutors;

final class ExecuteLoginTaskRunnable implements Runnable {
    private LoginActivity activity;

    ExecuteLoginTaskRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        // The task gets the Application rather than the activity, so it keeps no reference to the
        // activity itself.
        TaskExecutors.getExecutor().execute(new PrefsDownloadTask(this.activity.getApplication()));
    }
}
