/*
 * Runs DownloadService end to end against a local server from the JDK's com.sun.net.httpserver.
 * One test checks that a queued download is written to its hint file, marked successful and
 * announced by a DOWNLOAD_COMPLETE broadcast. The other checks that a resumed partial download
 * asks only for the missing bytes. setUp builds the payload, registers the provider and a receiver
 * that collects completion intents, and starts the server; serve records each request's Range and
 * If-Match headers. runServiceUntilComplete steps the main looper while the service's own threads
 * do the transfer.
 */
package com.mi.dlabs.component.downloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.mi.dlabs.testing.SandboxStatics;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadServiceTest {

    private static final String AUTHORITY = "com.mi.dlabs.downloads.HULK";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Served payload; comparing files against it byte for byte catches any shifted or missing
     * block.
     */
    private final byte[] content = new byte[100000];
    /**
     * Appended on the server's handler thread and read by the test thread, hence the lock in
     * serve.
     */
    private final List<String[]> requests = new ArrayList<String[]>();
    /**
     * Filled by the receiver below, which runs when the main looper is idled.
     */
    private final List<Intent> completions = new ArrayList<Intent>();
    private HttpServer server;
    private Application app;
    private DownloadManager downloadManager;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            // The value changes from byte to byte (byte 0 is 7, byte 1 is 38), so data written at
            // a wrong offset would not match.
            content[i] = (byte) (i * 31 + 7);
        }
        DownloadConfig.setAuthority(AUTHORITY);
        DownloadConfig.setNotificationIcon(android.R.drawable.stat_sys_download);
        Robolectric.setupContentProvider(DownloadProvider.class, AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // the app's manifest receiver of DOWNLOAD_COMPLETE works on ScreenInfo's thread
        SandboxStatics.reset(app);
        downloadManager = new DownloadManager(app.getContentResolver(), app.getPackageName());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completions.add(intent);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", this::serve);
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /** Serves content, from an offset when a "bytes=N-" range is asked for. */
    private void serve(HttpExchange exchange) throws java.io.IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (requests) {
            requests.add(new String[] {range, exchange.getRequestHeaders().getFirst("If-Match")});
        }
        // Only the open-ended "bytes=N-" form is parsed: "bytes=40000-" gives 40000; without a
        // Range header, serving starts at 0.
        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        // Every response carries the same ETag, which the resume test stores in the row and
        // expects back as If-Match.
        exchange.getResponseHeaders().add("ETag", "\"v1\"");
        if (range != null) {
            // For from = 40000 this reads "bytes 40000-99999/100000".
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
        }
        // A ranged request gets 206, a plain one 200, and the declared length is what remains:
        // 60000 bytes from 40000.
        exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content, from, content.length - from);
        }
    }

    private DownloadRequestBuilder request(File dest) {
        // The URL uses the port the server actually bound, read back from its address.
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
        return new DownloadRequestBuilder(uri).setHint(Uri.fromFile(dest)).setTitle("file");
    }

    /** Runs the service until the completion broadcast has arrived and its threads are done. */
    private Intent runServiceUntilComplete() throws InterruptedException {
        // Only create() is called on the controller; it is destroyed once the download has
        // finished.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = controller.get();
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-looper work, which delivers the completion broadcast to the
            // receiver along with any other main-thread posts.
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy;
            // updateThread is read while holding the service's lock, because the service's threads
            // set it.
            synchronized (service) {
                busy = service.updateThread != null;
            }
            // Iterates over a copy of the values, so changes that the service's threads make to
            // the map meanwhile are not hit during the loop.
            for (DownloadInfo info : new ArrayList<DownloadInfo>(service.downloads.values())) {
                busy |= info.hasActiveThread;
            }
            // Needs both the broadcast and no live update or download thread, so the file and the
            // row are final before the test asserts and the service is destroyed.
            if (!completions.isEmpty() && !busy) {
                controller.destroy();
                return completions.get(0);
            }
            Thread.sleep(20);
        }
        // fail throws, so the return that follows is only there to satisfy Java's rule that the
        // method must return a value.
        fail("no DOWNLOAD_COMPLETE broadcast");
        return null;
    }

    private int queryStatus(long id) {
        Cursor cursor = downloadManager.query(new DownloadQuery().setIds(id));
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndex("status"));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void downloadsFileAndBroadcastsCompletion() throws Exception {
        // The "downloading" folder does not exist yet, so this test also needs the download to
        // create it.
        File dest = new File(temp.getRoot(), "downloading/file.bin");
        long id = downloadManager.enqueue(request(dest));

        Intent done = runServiceUntilComplete();

        assertEquals(id, done.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        // The completion intent is addressed to the app's own package.
        assertEquals(app.getPackageName(), done.getPackage());
        assertArrayEquals(content, Files.readAllBytes(dest.toPath()));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, queryStatus(id));
    }

    @Test
    public void resumedDownloadAsksForTheRestWithRangeAndIfMatch() throws Exception {
        File dest = temp.newFile("part.bin");
        // Enqueued paused so that nothing is fetched before the partial file and progress below
        // are in place.
        long id = downloadManager.enqueue(request(dest).setPaused(true));
        try (FileOutputStream out = new FileOutputStream(dest)) {
            out.write(content, 0, 40000);
        }
        // Marks the row as 40000 of 100000 bytes done with the server's ETag, as if an earlier run
        // had stopped there.
        ContentValues values = new ContentValues();
        values.put("current_bytes", 40000);
        values.put("total_bytes", content.length);
        values.put("etag", "\"v1\"");
        app.getContentResolver().update(
                ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, id), values, null, null);

        downloadManager.resume(id);
        runServiceUntilComplete();

        // A single request asking for "bytes=40000-" with If-Match "v1", plus a full-file match,
        // shows that only the 60000-byte tail was fetched and appended after the existing part.
        assertEquals(1, requests.size());
        assertArrayEquals(new String[] {"bytes=40000-", "\"v1\""}, requests.get(0));
        assertArrayEquals(content, Files.readAllBytes(dest.toPath()));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, queryStatus(id));
    }
}
