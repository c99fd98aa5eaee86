/*
 * Static logging facade that compares each message's level against one threshold and forwards kept
 * messages to a single TagLogger as verbose output. Timings store a start time and message under
 * an integer id, and endTiming logs the elapsed milliseconds and removes both.
 */
package com.xiaomi.channel.util.log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppLogger {
    // Messages below this level are dropped: 0 verbose, 1 debug, 2 info, 4 error.
    private static int level = 2;
    private static TagLogger logger = new TagLogger();

    private static final HashMap<Integer, Long> startTimes = new HashMap<Integer, Long>();
    private static final HashMap<Integer, String> startMessages = new HashMap<Integer, String>();
    private static final Integer noTimer = -1;
    private static AtomicInteger counter = new AtomicInteger(1);

    /**
     * Passes whenever the threshold is at most 4, so with the threshold of 2 every throwable is
     * logged.
     */
    public static void logThrowable(String msg, Throwable throwable) {
        if (4 >= level) {
            logger.verbose(msg, throwable);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (4 >= level) {
            logger.verbose("", throwable);
        }
    }

    public static int getLevel() {
        return level;
    }

    /**
     * A message passes when its level is at least the threshold; with threshold 2, logDebug (1) is
     * dropped while logInfo (2) and logError (4) pass.
     */
    private static void logIfLevel(int logLevel, String msg) {
        if (logLevel >= level) {
            logger.verbose(msg);
        }
    }

    public static void logVerbose(String msg) {
        logIfLevel(0, msg);
    }

    public static void logInfo(String msg) {
        logIfLevel(2, "[Thread:" + Thread.currentThread().getId() + "] " + msg);
    }

    /**
     * Returns -1 and records nothing unless the threshold is 1 or lower; the first real id is 2,
     * since the counter starts at 1 and is incremented before use.
     */
    public static Integer startTiming(String msg) {
        Integer id = noTimer;
        if (level <= 1) {
            id = counter.incrementAndGet();
            startTimes.put(id, System.currentTimeMillis());
            startMessages.put(id, msg);
            logger.verbose(msg + " starts");
        }
        return id;
    }

    /**
     * Unknown ids, such as -1 or an id already ended, are ignored, so ending twice logs once.
     */
    public static void endTiming(Integer id) {
        if (level <= 1) {
            if (startTimes.containsKey(id)) {
                long start = startTimes.remove(id);
                String msg = startMessages.remove(id);
                long current = System.currentTimeMillis();
                long delay = current - start;
                logger.verbose(msg + " ends in " + delay + " ms");
            }

        }
    }

    public static void logDebug(String msg) {
        logIfLevel(1, "[Thread:" + Thread.currentThread().getId() + "] " + msg);
    }

    public static void logError(String msg) {
        logIfLevel(4, msg);
    }

}
