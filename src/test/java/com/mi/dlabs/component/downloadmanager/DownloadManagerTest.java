/*
 * Checks how DownloadManager turns the raw status stored in a DownloadProvider row into public
 * STATUS_ values and reasons, and how pause, resume and remove change that row. setUp enqueues one
 * download. The tests then write raw status codes straight through the content resolver and read
 * the result back through DownloadManager.query. No download service is started here, so only the
 * row changes.
 */
package com.mi.dlabs.component.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {

    private static final String AUTHORITY = "com.mi.dlabs.downloads.HULK";

    private Application app;
    private DownloadManager downloadManager;
    private long id;

    @Before
    public void setUp() {
        DownloadConfig.setAuthority(AUTHORITY);
        Robolectric.setupContentProvider(DownloadProvider.class, AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        downloadManager = new DownloadManager(app.getContentResolver(), app.getPackageName());
        // The hint is the file URI the download would be written to.
        id = downloadManager.enqueue(new DownloadRequestBuilder(Uri.parse("http://127.0.0.1:1/a.bin"))
                .setHint(Uri.parse("file:///tmp/a.bin")));
    }

    /**
     * Writes the raw "status" column of the single row by id, bypassing DownloadManager, in the
     * way the download engine would.
     */
    private void setEngineStatus(int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        app.getContentResolver().update(
                ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, id), values, null, null);
    }

    /** Returns {status, reason} of the download, or null when it is gone. */
    private int[] query() {
        Cursor cursor = downloadManager.query(new DownloadQuery().setIds(id));
        try {
            // An empty cursor means the row was removed; assertQuery would then fail on the null
            // array, so the remove test checks query() directly.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new int[] {cursor.getInt(cursor.getColumnIndex("status")),
                    cursor.getInt(cursor.getColumnIndex("reason"))};
        } finally {
            cursor.close();
        }
    }

    private void assertQuery(int status, int reason) {
        int[] row = query();
        assertEquals(status, row[0]);
        assertEquals(reason, row[1]);
    }

    @Test
    public void queryTranslatesEngineStatusAndReason() {
        // Traced mapping: a fresh row reads as pending with reason 0, raw 192 as running, 197 as
        // paused with reason 4, 404 as failed with the raw code itself as reason, and 200 as
        // successful.
        assertQuery(DownloadManager.STATUS_PENDING, 0);
        setEngineStatus(192);
        assertQuery(DownloadManager.STATUS_RUNNING, 0);
        setEngineStatus(197);
        assertQuery(DownloadManager.STATUS_PAUSED, 4);
        setEngineStatus(404);
        assertQuery(DownloadManager.STATUS_FAILED, 404);
        setEngineStatus(200);
        assertQuery(DownloadManager.STATUS_SUCCESSFUL, 0);
    }

    @Test
    public void pauseAndResumeLeaveFinishedDownloadsAloneAndRemoveDeletes() {
        // A pause asked for through the manager reads as paused with reason 5, unlike the reason 4
        // seen for raw 197; resume brings the row back to pending with reason 0.
        downloadManager.pause(id);
        assertQuery(DownloadManager.STATUS_PAUSED, 5);
        downloadManager.resume(id);
        assertQuery(DownloadManager.STATUS_PENDING, 0);

        // Once the row is successful, pause leaves both the status and the reason as they were.
        setEngineStatus(200);
        downloadManager.pause(id);
        assertQuery(DownloadManager.STATUS_SUCCESSFUL, 0);

        // After remove the row is gone, so query returns null rather than a status.
        downloadManager.remove(id);
        assertTrue(query() == null);
    }
}
