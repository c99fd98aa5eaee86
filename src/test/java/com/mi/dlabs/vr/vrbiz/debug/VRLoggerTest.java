/*
 * Checks that lines queued through the logger land in a file named for today's date under the
 * configured log folder, and that old day files are pruned. Day files older than the keep window
 * are deleted, while newer day files and files with other names stay. The test seeds three files,
 * initialises the logger, and writes a plain line and an error line. It then waits for the shared
 * async thread to drain before inspecting the disk and the static pending queue.
 */
package com.mi.dlabs.vr.vrbiz.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.testing.SandboxStatics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VRLoggerTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to step back whole days from
     * now when naming the seeded files.
     */
    private static final long DAY = 86400000L;

    @Test
    public void queuedLinesReachTodaysFileAndOldDayFilesArePruned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the logger is touched, so the logger and the async thread start from the
        // sandbox's reset state.
        SandboxStatics.reset(app);
        // Fakes mounted external storage and registers free blocks for its root, so writes under
        // it look possible.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(root, 100000, 100000, 100000);
        File logDir = new File(root, "/MIVR/test/logs/");
        logDir.mkdirs();
        long now = System.currentTimeMillis();
        // Dated keepDays + 2 days back, two days past the keep window, so pruning must remove it;
        // if keepDays were 7 it would be named for nine days ago.
        File old = new File(logDir, VRLogger.dateFormat.format(new Date(now - (VRLogger.keepDays + 2) * DAY)) + ".txt");
        // Only one day old, inside the window, so it must survive.
        File recent = new File(logDir, VRLogger.dateFormat.format(new Date(now - DAY)) + ".txt");
        // A name that is not a date, which pruning must leave alone.
        File other = new File(logDir, "notes.txt");
        assertTrue(old.createNewFile() && recent.createNewFile() && other.createNewFile());

        VRLogger logger = new VRLogger();
        logger.init(app, "/MIVR/test/logs/", "test");
        logger.log("first line");
        logger.logError("second line", new IllegalStateException("boom"));

        // the async queue runs in order, so once this runs the earlier tasks are done
        final CountDownLatch done = new CountDownLatch(1);
        ScreenInfo.getAsyncThread().postTimedTask(new TimedTask() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Bounded at ten seconds so a stalled queue fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertFalse(old.exists());
        assertTrue(recent.exists() && other.exists());
        File today = new File(logDir, VRLogger.dateFormat.format(new Date()) + ".txt");
        String text = new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("first line") && text.contains("second line") && text.contains("boom"));
        // The static pending queue must be empty once the writes have run.
        assertTrue(VRLogger.pendingLogs.isEmpty());
    }
}
