/*
 * Submits feedback through the screen and checks what reached the stub server. There must be one
 * new log upload to the hulk log path, carrying the message and phone in its extra JSON. Its zip
 * payload must hold a log file written beforehand. Upload counts are taken relative to a starting
 * size because the stub server is shared across tests.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.debug.VRLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void submittedFeedbackReachesTheServerWithTheZippedLogs() throws Exception {
        StubServer server = StubServer.shared();
        int before = server.logUploads().size();
        // Writes a known file into the logger's folder under external storage, so the zip can be
        // checked for it.
        File logDir = new File(Environment.getExternalStorageDirectory(), VRLogger.getLogDir());
        logDir.mkdirs();
        FileOutputStream log = new FileOutputStream(new File(logDir, "feedback-test.txt"));
        log.write("a log line".getBytes("UTF-8"));
        log.close();

        FeedbackActivity activity = screens.open(FeedbackActivity.class);
        activity.inputEdit.setText("The list does not scroll");
        activity.phoneEdit.setText("123456");
        // The shared tap guard may still hold a tap of an earlier test (the clock restarts per test).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        activity.findViewById(R.id.right_text_btn).performClick();
        // Polls up to 500 rounds of 20 ms, about 10 seconds, running main-looper tasks each round
        // until the activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        List<Map<String, String>> uploads = server.logUploads();
        assertEquals(before + 1, uploads.size());
        // The entry at the old size is the one this submit added.
        Map<String, String> upload = uploads.get(before);
        assertEquals("/log/common/hulk", upload.get("path"));
        assertTrue(upload.get("extra").contains("\"msg\":\"The list does not scroll\""));
        assertTrue(upload.get("extra").contains("\"phone\":\"123456\""));

        List<String> zipped = new ArrayList<String>();
        // Lists the payload's entry names without reading their contents.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.logUploadPayload(before)));
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            zipped.add(entry.getName());
        }
        assertTrue(zipped.toString(), zipped.contains("feedback-test.txt"));
    }
}
