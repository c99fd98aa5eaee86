/*
 * A Runnable that holds its target weakly and calls runWithTarget only while the target is still
 * reachable; otherwise run does nothing.
 */
package com.mi.dlabs.app.util;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<WeakTarget> implements Runnable {
    private WeakReference<WeakTarget> targetRef;

    public WeakRunnable(WeakTarget target) {
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    public final void run() {
        // Looked up at run time, so collection after posting silently cancels the work.
        WeakTarget target = (WeakTarget) targetRef.get();
        if (target != null)
            runWithTarget(target);
    }

    public abstract void runWithTarget(WeakTarget target);
}
