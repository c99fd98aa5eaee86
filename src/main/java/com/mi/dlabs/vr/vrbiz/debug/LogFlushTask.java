/*
 * Drains VRLogger.pendingLogs, a shared list of message and throwable pairs, oldest first. When
 * storage is unmounted or low, the entries go to logcat at verbose level instead of a file.
 * Otherwise the first appender of VRLogger.microLogger is pointed at a file named after today's
 * date, opened in append mode, written and closed. Nothing happens when the queue is empty. If the
 * storage check itself throws, all entries stay queued for a later run.
 */
package com.mi.dlabs.vr.vrbiz.debug;

import android.util.Log;
import android.util.Pair;

import com.google.code.microlog4android.appender.FileAppender;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;

import java.util.Date;

final class LogFlushTask extends TimedTask {

    private VRLogger logger;

    LogFlushTask(VRLogger _logger) {
        logger = _logger;
    }

    @Override
    public final void run() {
        if (VRLogger.pendingLogs.isEmpty()) {
            return;
        }

        try {
            if (CommonUtils.isStorageUnmounted() || CommonUtils.isStorageLow()) {
                while (!VRLogger.pendingLogs.isEmpty()) {
                    // remove(0) takes the oldest entry, so the original order is kept.
                    Pair<String, Throwable> log = VRLogger.pendingLogs.remove(0);
                    Log.v(logger.tag, log.first, log.second);
                }
                return;
            }
        } catch (Exception e) {
            // ignored
            return;
        }

        try {
            long now = System.currentTimeMillis();
            String dateStr = VRLogger.dateFormat.format(new Date(now));
            // Gives one file per dateFormat period. LogFileFilter later parses this name back to
            // decide when to delete the file.
            String logPath = VRLogger.logDirName + dateStr + ".txt";
            FileAppender fileAppender = (FileAppender) VRLogger.microLogger.getAppender(0);
            fileAppender.setFileName(logPath);
            fileAppender.setAppend(true);
            // The name and append mode are set before open, so an existing file for the same date
            // is extended rather than overwritten.
            fileAppender.open();

            try {
                while (!VRLogger.pendingLogs.isEmpty()) {
                    Pair<String, Throwable> log = VRLogger.pendingLogs.remove(0);
                    VRLogger.microLogger.debug(log.first, log.second);
                }
            } finally {
                fileAppender.close();
            }
        } catch (Exception e) {
            // If opening the file fails, every pending entry stays queued and only the error is
            // logged.
            Log.e(logger.tag, null, e);
        }
    }
}
