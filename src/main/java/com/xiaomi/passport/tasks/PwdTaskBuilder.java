/*
 * Collects an activity and an optional callback and builds an AutoGeneratePwdTask from them. The
 * activity must be non-null, because the task's onPreExecute reads from it.
 */
package com.xiaomi.passport.tasks;

import android.app.Activity;

public class PwdTaskBuilder {
    private PasswordCallback callback;
    private Activity activity;

    public PwdTaskBuilder(final Activity activity) {
        this.activity = activity;
    }

    public final PwdTaskBuilder setCallback(final PasswordCallback callback) {
        this.callback = callback;
        return this;
    }

    public final AutoGeneratePwdTask build() {
        return new AutoGeneratePwdTask(this.activity, this.callback, (byte) 0);
    }
}
