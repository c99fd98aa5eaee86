// Stand-in for the account SDK's com.xiaomi.accountsdk.task.UiTask (no registry serves the SDK).
package com.xiaomi.accountsdk.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future of an account call: the call runs on a worker thread, its model result M is converted
 * to the UI result U, and then the callback is told on the main thread (not after a cancel).
 */
public abstract class UiTask<M, U> implements Future<U> {
    private final UiTaskCallback<U> callback;
    private FutureTask<U> future;

    protected UiTask(UiTaskCallback<U> callback) {
        this.callback = callback;
    }

    protected abstract U convert(M modelData);

    /** Starts the call; the account service of the stand-in calls this once, right after creating the task. */
    public final void start(final Callable<M> call) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        future = new FutureTask<U>(() -> convert(call.call())) {
            @Override
            protected void done() {
                if (callback != null && !isCancelled()) {
                    mainHandler.post(() -> callback.onResult(UiTask.this));
                }
            }
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(future);
    }

    @Override
    public U get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public U get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }
}
