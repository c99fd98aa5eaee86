/*
 * Checks Logger2's level filter and its timing helpers against a sink Logger that records each
 * line. The sink prefixes error lines with "E " and keeps their throwables. Logger2's logger and
 * level are static, so tearDown sets them back to null and level 2 after every test.
 */
package com.mi.dlabs.component.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Logger2Test {

    private final List<String> lines = new ArrayList<String>();
    private final List<Throwable> errors = new ArrayList<Throwable>();

    private final Logger sink = new Logger() {
        @Override
        public void logError(String errorMsg, Throwable throwable) {
            lines.add("E " + errorMsg);
            errors.add(throwable);
        }

        @Override
        public void log(String msg) {
            lines.add(msg);
        }
    };

    @After
    public void tearDown() {
        Logger2.setLogger(null);
        Logger2.setLogLevel(2);
    }

    @Test
    public void messagesBelowLevelAreDroppedAndOthersReachTheSink() {
        Logger2.setLogger(sink);
        // At level 2, trace and both debug calls are dropped, while log, info, warn and error
        // reach the sink: four lines.
        Logger2.setLogLevel(2);
        Logger2.trace("trace");
        Logger2.debug("debug");
        Logger2.debug("json");
        Logger2.log("log");
        Logger2.info("info");
        Logger2.warn("warn");
        RuntimeException boom = new RuntimeException("boom");
        Logger2.error("failed", boom);
        assertEquals("[log, info, warn, E failed]", lines.toString());
        assertSame(boom, errors.get(0));

        lines.clear();
        errors.clear();
        // At level 4, logInfo and warn are dropped. logException goes to logError with an empty
        // message and the exception itself, and error without a throwable still goes through
        // logError.
        Logger2.setLogLevel(4);
        Logger2.logInfo("info");
        Logger2.warn("warn");
        Logger2.logException(boom);
        Logger2.error("no throwable");
        assertEquals("[E , E no throwable]", lines.toString());
        assertSame(boom, errors.get(0));
    }

    @Test
    public void timersAreKeptOnlyAtDebugLevel() {
        Logger2.setLogger(sink);
        Logger2.setLogLevel(2);
        // Below debug level, startTiming keeps no timer and returns -1, and ending that id logs
        // nothing.
        int id = Logger2.startTiming("load");
        assertEquals(-1, id);
        Logger2.endTrace(id);
        assertTrue(lines.isEmpty());

        // At level 1, startTimer logs "load starts" and the first endTrace logs the elapsed
        // milliseconds. The second endTrace adds nothing, so a timer is dropped once it is ended.
        Logger2.setLogLevel(1);
        id = Logger2.startTimer("load");
        Logger2.endTrace(id);
        Logger2.endTrace(id);
        assertEquals(2, lines.size());
        assertEquals("load starts", lines.get(0));
        assertTrue(lines.get(1), lines.get(1).matches("load ends in \\d+ ms"));
    }
}
