/*
 * Accepts only files whose name is a date in VRLogger.dateFormat followed by ".txt", and only when
 * that date is more than VRLogger.keepDays days away from now. Every other name is rejected.
 */
package com.mi.dlabs.vr.vrbiz.debug;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;

final class LogFileFilter implements FilenameFilter {
    LogFileFilter(LogCleanupTask task) {
    }

    @Override
    public final boolean accept(File dir, String file) {
        boolean isOld = false;

        if (file.endsWith(".txt")) {
            try {
                // Removes the 4-character ".txt" suffix before parsing. Names that fail to parse
                // throw ParseException and are kept.
                long time = VRLogger.dateFormat.parse(file.substring(0, file.length() - 4)).getTime();
                // 86400000 ms = one day
                if (Math.abs(System.currentTimeMillis() - time) > 86400000L * VRLogger.keepDays) {
                    isOld = true;
                }
            } catch (ParseException e) {
                // ignored
            }
        }

        return isOld;
    }
}
