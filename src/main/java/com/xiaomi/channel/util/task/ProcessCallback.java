package com.xiaomi.channel.util.task;

/**
 * onProcess runs on the worker thread; onComplete later, through the handler.
 */
public abstract class ProcessCallback {
    public abstract void onProcess();

    public void onComplete() {
        /* do nothing */
    }
}
