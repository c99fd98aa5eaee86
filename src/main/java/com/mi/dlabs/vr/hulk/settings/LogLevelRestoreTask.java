/*
 * Restores the log level that was saved when the debug list lowered it. It is posted with a delay
 * on the main handler.
 */
package com.mi.dlabs.vr.hulk.settings;

import com.mi.dlabs.component.log.Logger2;

final class LogLevelRestoreTask implements Runnable {
    private int savedLogLevel;
    LogLevelRestoreTask(DebugListAdapter adapter, int savedLogLevel) {
       this.savedLogLevel = savedLogLevel;
    }

    @Override
    public final void run() {
        Logger2.setLogLevel(savedLogLevel);
    }
}
