/*
 * Starts a HandlerThread when built and passes every message sent through its handler to onMessage
 * on that thread, via ThreadHandler. Subclasses implement onMessage. After quit the handler is
 * null, so obtainMessage and sendMessage throw NullPointerException and getHandler returns null.
 */
package com.mi.dlabs.app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class LooperThread {

    /** thread编程中用于真正的消息处理 */
    private HandlerThread thread;
    /** thread编程中辅助消息发送 */
    private Handler handler;

    public LooperThread(String name) {
        // Priority 0 is the default Android thread priority.
        this(name, 0);
    }

    public LooperThread(String name, int priority) {
        thread = new HandlerThread(name, priority);
        // The thread must be started before getLooper, which waits until the looper is ready.
        thread.start();
        handler = new ThreadHandler(this, thread.getLooper());
    }

    public final Message obtainMessage() {
        return handler.obtainMessage();
    }

    public final void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected abstract void onMessage(Message nessage);

    public void quit() {
        // quitSafely still delivers messages already due but drops delayed ones that are not yet
        // due.
        thread.quitSafely();
        handler = null;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final boolean isAlive() {
        return thread.isAlive();
    }
}
