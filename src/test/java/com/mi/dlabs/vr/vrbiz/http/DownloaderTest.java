/*
 * Exercises the static downloader against the shared stub server. A served file must be saved with
 * full progress and one completion event. A missing path must report failure and leave no file.
 * Query parameters must come out sorted by name and form-encoded. A small recorder listener logs
 * completion and failure events in order and keeps only the last progress pair.
 */
package com.mi.dlabs.vr.vrbiz.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mi.dlabs.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Completion and failure are kept as ordered strings so a test can compare the whole sequence
     * at once. Progress keeps only the latest pair, since the final call must report downloaded
     * equal to total.
     */
    private static final class Recorder implements DownloadListener {
        final List<String> events = new ArrayList<String>();
        long last;
        long total;

        @Override
        public void onCompleted(String path) {
            events.add("completed " + path);
        }

        @Override
        public void onDownloaded(long downloaded, long total) {
            this.last = downloaded;
            this.total = total;
        }

        @Override
        public void onFailed() {
            events.add("failed");
        }
    }

    @Test
    public void downloadsTheServedFileWithProgressAndCodeThree() throws Exception {
        // The apk subfolder does not exist yet, so the download has to create parent folders.
        File dest = new File(folder.getRoot(), "apk/app.apk");
        Recorder recorder = new Recorder();
        DownloadError error = Downloader.download(RuntimeEnvironment.getApplication(),
                StubServer.shared().baseUrl() + "/files/apk/com.example.sampleapp1-12.apk", "", dest,
                recorder, false, true);

        // Code 3 is the success result this test expects. 524288 is 512 × 1024, the served file's
        // size, and the file length, last progress and total must all equal it.
        assertEquals(3, error.errorCode);
        assertEquals(524288L, dest.length());
        assertEquals(524288L, recorder.last);
        assertEquals(524288L, recorder.total);
        assertEquals("[completed " + dest.getAbsolutePath() + "]", recorder.events.toString());
    }

    @Test
    public void missingFileFailsAndLeavesNothing() throws Exception {
        File dest = new File(folder.getRoot(), "none.png");
        Recorder recorder = new Recorder();
        DownloadError error = Downloader.download(RuntimeEnvironment.getApplication(),
                StubServer.shared().baseUrl() + "/files/none.png", "", dest, recorder, false, true);

        // Only asserts that the code is not the success code; the exact failure code is left open.
        assertFalse(error.errorCode == 3);
        assertFalse(dest.exists());
        assertEquals("[failed]", recorder.events.toString());
    }

    @Test
    public void paramsAreSortedAndEncodedIntoTheQuery() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", "1.0 beta"));
        params.add(new BasicNameValuePair("channel", "a&b"));
        // channel sorts before version; & becomes %26 and the space becomes +, as form encoding
        // does.
        assertEquals("http://h.example/p?channel=a%26b&version=1.0+beta",
                Downloader.buildUrl("http://h.example/p", Downloader.encodeParams(params)));
    }
}
