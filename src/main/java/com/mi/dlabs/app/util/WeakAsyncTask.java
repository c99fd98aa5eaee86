/*
 * An AsyncTask that holds its target only through a WeakReference, so a pending task does not keep
 * the target reachable. Each of the three lifecycle steps looks the target up again and calls the
 * subclass hook only if it is still alive. If it has been collected, the pre and post hooks are
 * skipped and the background step returns null.
 */
package com.mi.dlabs.app.util;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<T, TProgress, TResult, WeakTarget> extends
        AsyncTask<T, TProgress, TResult> {

    private WeakReference<WeakTarget> targetRef;

    protected abstract TResult doInBackgroundTarget(WeakTarget target,
            T... params);

    public WeakAsyncTask(WeakTarget target) {
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = (WeakTarget) targetRef.get();
        if (target != null)
            onPreExecuteTarget(target);
    }

    @Override
    protected final TResult doInBackground(T... params) {
        // Looked up again on the background thread, since the target can be collected between
        // steps; the pre hook may run while the post hook does not.
        WeakTarget target = (WeakTarget) targetRef.get();
        Object result = null;
        if (target != null)
            result = doInBackgroundTarget(target, params);
        // Unchecked cast of null or the hook's result to the declared result type.
        return (TResult) result;
    }

    @Override
    protected final void onPostExecute(TResult result) {
        WeakTarget target = (WeakTarget) targetRef.get();
        if (target != null)
            onPostExecuteTarget(target, result);
    }

    /**
     * No-op defaults; override only the phases a subclass needs.
     */
    protected void onPreExecuteTarget(WeakTarget target) {
    }

    protected void onPostExecuteTarget(WeakTarget target, TResult result) {
    }
}
