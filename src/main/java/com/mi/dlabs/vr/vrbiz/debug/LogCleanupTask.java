/*
 * A timed task that makes sure the log directory under external storage exists. If the directory
 * is already there, it deletes the files that LogFileFilter marks as old. The constructor ignores
 * its logger argument.
 */
package com.mi.dlabs.vr.vrbiz.debug;

import android.os.Environment;

import com.mi.dlabs.app.util.TimedTask;

import java.io.File;

final class LogCleanupTask extends TimedTask {
    LogCleanupTask(VRLogger logger) {
    }

    @Override
    public final void run() {
        File logDir = new File(Environment.getExternalStorageDirectory(), VRLogger.logDirName);

        if (!logDir.isDirectory()) {
            logDir.mkdirs();
        } else {
            // listFiles returns null on an I/O error, and in that case the loop is skipped. The
            // results of delete are ignored.
            File[] oldLogs = logDir.listFiles(new LogFileFilter(this));
            if (oldLogs != null) {
                for (File file : oldLogs) {
                    file.delete();
                }
            }
        }
    }
}
