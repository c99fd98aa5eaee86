/*
 * A LooperThread that runs tasks posted with what 0, either a DelayedWeakTask or a TimedTask.
 * Either kind is dropped instead of run once it has waited at least its limit. Messages with any
 * other what are ignored.
 */
package com.mi.dlabs.app.util;

import android.os.Message;

final class TaskMessageQueue extends LooperThread {

    public TaskMessageQueue(CommonUtils outer, String name, int threadPriority) {
        super(name);
    }

    @Override
    protected final void onMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (msg.obj instanceof DelayedWeakTask) {
                DelayedWeakTask task = (DelayedWeakTask) msg.obj;
                // Elapsed time is now minus the stored start, taken as an absolute value; e.g.
                // start 1000, now 1600, limit 500 gives 600 >= 500, so the task is dropped.
                if (task.getMode() > 0
                        && Math.abs(System.currentTimeMillis() - task.getDelay()) >= task.getMode())
                    break;
                task.execute();
                break;
            }
            // Any other payload is cast to TimedTask, so a foreign object throws
            // ClassCastException and a null payload throws NullPointerException on the next line.
            TimedTask job = (TimedTask) msg.obj;
            // A limit of 0 or less means no limit, and the default is -1.
            if (job.maxWaitTime > 0
                    && Math.abs(System.currentTimeMillis() - job.startWait) >= job.maxWaitTime)
                break;
            job.run();
            break;
        }
    }

}
