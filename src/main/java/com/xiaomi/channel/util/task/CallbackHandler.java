/*
 * Handler on the given looper for the worker's messages: what 1 runs the callback's onComplete
 * after processing, while what 0, sent before processing, does nothing.
 */
package com.xiaomi.channel.util.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CallbackHandler extends Handler {
    CallbackHandler(ProcessorQueue processorQueue, Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        ProcessCallback cb = (ProcessCallback) msg.obj;
        if (msg.what != 0 && msg.what == 1) {
            cb.onComplete();
        }
        super.handleMessage(msg);
    }
}
