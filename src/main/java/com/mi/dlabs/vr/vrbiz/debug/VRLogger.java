package com.mi.dlabs.vr.vrbiz.debug;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Log sink that queues each line and lets LogFlushTask append the queue to a per-day file under
 * logDirName on external storage. LogCleanupTask deletes day files older than keepDays.
 */
public class VRLogger implements Logger {
    /** Names the day files; only LogFlushTask and LogFileFilter use it, both on the async queue. */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final int keepDays = 7;
    /** Directory relative to external storage, with leading and trailing '/'. */
    static String logDirName;
    static final List<Pair<String, Throwable>> pendingLogs =
            Collections.synchronizedList(new LinkedList<Pair<String, Throwable>>());
    static final com.google.code.microlog4android.Logger microLogger = LoggerFactory.getLogger();

    static {
        microLogger.addAppender(new FileAppender());
    }

    String tag;
    /** logcat priority each line is also printed at; 0 prints nothing to logcat. */
    private int logcatLevel;

    public static String getLogDir() {
        return logDirName;
    }

    public void init(Context context, String dir, int level, String tag) {
        logcatLevel = level;
        init(context, dir, tag);
    }

    public void init(Context context, String dir, String tag) {
        logDirName = dir;
        this.tag = tag;
        ScreenInfo.getAsyncThread().postTimedTask(new LogCleanupTask(this));
    }

    @Override
    public void log(String msg) {
        logError(msg, null);
    }

    @Override
    public void logError(String errorMsg, Throwable throwable) {
        if (logcatLevel > 0) {
            Log.println(logcatLevel, tag, errorMsg
                    + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
        }
        pendingLogs.add(new Pair<String, Throwable>(errorMsg, throwable));
        ScreenInfo.getAsyncThread().postTimedTask(new LogFlushTask(this));
    }
}
