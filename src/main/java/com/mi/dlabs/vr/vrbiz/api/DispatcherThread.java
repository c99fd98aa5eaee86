/*
 * Background-priority looper thread for DispatcherHandler; start it before reading its looper.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.os.HandlerThread;
import android.os.Process;

final class DispatcherThread extends HandlerThread
{

    DispatcherThread()
    {
        super("dispatcher", Process.THREAD_PRIORITY_BACKGROUND);
    }
}
