// Stand-in for the account SDK's com.xiaomi.accountsdk.task.UiTaskCallback (no registry serves the SDK).
package com.xiaomi.accountsdk.task;

/**
 * Told on the main thread when a task has finished; the task holds the result.
 */
public interface UiTaskCallback<U> {
    void onResult(UiTask<?, U> task);
}
