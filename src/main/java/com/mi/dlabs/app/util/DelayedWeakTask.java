/*
 * Wraps work that receives a weakly held target through onExecute, and skips the call once the
 * target has been collected. Built with no target, it runs with null. TaskMessageQueue reads mode
 * and delay to decide whether a queued task has waited too long.
 */
package com.mi.dlabs.app.util;

import java.lang.ref.WeakReference;

public abstract class DelayedWeakTask<WeakTarget> {

    /**若0,则强制执行,不论何种时间*/
    private int mode = -1;
    /**开始计时的时间*/
    private long delay;
    private WeakReference<WeakTarget> targetRef;

    public DelayedWeakTask() {
    }

    private DelayedWeakTask(WeakTarget target, int mode) {
        targetRef = new WeakReference<WeakTarget>(target);
        this.mode = 0;
    }

    public DelayedWeakTask(WeakTarget target) {
        this(target, 0);
    }

    /**
     * The constructors here leave mode at -1 or 0 and it has no setter, so the queue's wait check,
     * which needs mode above 0, does not apply to these values.
     */
    public final long getMode() {
        return mode;
    }

    public final void setDelay(long delay) {
        this.delay = delay;
    }

    public final long getDelay() {
        return delay;
    }

    @SuppressWarnings("unchecked")
	public final void execute() {
        // targetRef is null only after the no-argument constructor; a collected target means
        // nothing runs at all.
        if (targetRef != null) {
            WeakTarget target = (WeakTarget) targetRef.get();
            if (target != null)
                onExecute(target);
        } else {
            onExecute(null);
        }

    }

    public abstract void onExecute(WeakTarget target);

}
