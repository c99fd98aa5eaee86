/*
 * Static logging that filters on one shared, volatile level and sends each accepted message to a
 * pluggable sink or to logcat. The alias methods all lead into logIfLevel or error(String,
 * Throwable). Timing works in pairs: startTiming stores a start time and message under a fresh id,
 * and only while debug is enabled; endTrace removes them and logs the elapsed milliseconds.
 */
package com.mi.dlabs.component.log;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * App-wide static logging. Messages below the current level are dropped: 0 trace, 1 debug,
 * 2 info, 3 warn, 4 error. Accepted messages go to the sink set by setLogger, or to logcat while
 * none is set.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    /**
     * With the default of 2, trace and debug messages are dropped until setLogLevel lowers the
     * level.
     */
    private static volatile int level = 2;
    private static volatile Logger logger;

    /**
     * Timer state keyed by the id from startTiming; entries are removed again by endTrace.
     */
    private static final ConcurrentHashMap<Integer, Long> startTimes = new ConcurrentHashMap<Integer, Long>();
    private static final ConcurrentHashMap<Integer, String> startMessages = new ConcurrentHashMap<Integer, String>();
    /**
     * Returned when timing is off; endTrace finds no entry under it and logs nothing.
     */
    private static final int noTimer = -1;
    /**
     * incrementAndGet gives ids from 2 upwards, each unique across threads.
     */
    private static final AtomicInteger counter = new AtomicInteger(1);

    private Logger2() {
    }

    public static void setLogger(Logger sink) {
        logger = sink;
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLogLevel() {
        return level;
    }

    private static void logIfLevel(int logLevel, String msg) {
        // With the level at 3, for example, info (2) is dropped and warn (3) passes.
        if (logLevel < level) {
            return;
        }
        // Reads the field once, so a concurrent setLogger(null) cannot clear the sink between the
        // check and the call.
        Logger sink = logger;
        if (sink != null) {
            sink.log(msg);
        } else {
            // logcat priorities run from VERBOSE (2) to ERROR (6)
            Log.println(Log.VERBOSE + logLevel, TAG, String.valueOf(msg));
        }
    }

    public static void trace(String msg) {
        logIfLevel(0, msg);
    }

    public static void debug(String msg) {
        logIfLevel(1, msg);
    }

    public static void info(String msg) {
        logIfLevel(2, msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        logIfLevel(3, msg);
    }

    public static void error(String msg) {
        error(msg, null);
    }

    public static void error(Throwable throwable) {
        error("", throwable);
    }

    public static void error(String msg, Throwable throwable) {
        // Errors are level 4, so only a level above 4 silences them.
        if (4 < level) {
            return;
        }
        Logger sink = logger;
        if (sink != null) {
            sink.logError(msg, throwable);
        } else {
            Log.e(TAG, msg, throwable);
        }
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static int startTiming(String msg) {
        int id = noTimer;
        // With timing off, nothing is stored, so endTrace has nothing to clean up.
        if (level <= 1) {
            id = counter.incrementAndGet();
            startTimes.put(id, System.currentTimeMillis());
            startMessages.put(id, msg);
            debug(msg + " starts");
        }
        return id;
    }

    public static int startTimer(String msg) {
        return startTiming(msg);
    }

    public static void endTrace(Integer id) {
        // Removing the entries means each id is reported at most once, and a repeated call logs
        // nothing.
        Long start = startTimes.remove(id);
        String msg = startMessages.remove(id);
        if (start != null) {
            debug(msg + " ends in " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
