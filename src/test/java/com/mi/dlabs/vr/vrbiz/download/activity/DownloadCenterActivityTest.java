/*
 * Drives the download center screen end to end. A paused video request is enqueued with a partly
 * written file, the screen is opened, its row is found and the delete dialog is confirmed. The
 * test then waits until the file, the list row and the progress dialog are all gone. Finally it
 * checks that neither the request store nor the download engine's provider still holds the id.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;

import com.mi.dlabs.component.downloadmanager.DownloadConfig;
import com.mi.dlabs.component.downloadmanager.DownloadManager;
import com.mi.dlabs.component.downloadmanager.DownloadProvider;
import com.mi.dlabs.component.downloadmanager.DownloadQuery;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulkbiz.receiver.HulkDownloadManagerBroadcastReceiverTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadCenterActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SandboxStatics.reset(app);
        // The authority must match the one the provider is registered under, so the download
        // manager's queries reach this in-memory provider.
        DownloadConfig.setAuthority("com.mi.dlabs.downloads.HULK");
        Robolectric.setupContentProvider(DownloadProvider.class, "com.mi.dlabs.downloads.HULK");
        // the media store, which has no rows for the files deleted here
        Robolectric.setupContentProvider(HulkDownloadManagerBroadcastReceiverTest.MediaStoreProvider.class, "media");
        // Creates the app's temp directory so it exists before any code under test uses it.
        new File(AppPaths.tempDir).mkdirs();
        // Empties stored requests so the list starts without rows from earlier tests.
        DownloadRequestDao.getInstance().deleteAll(false);
    }

    /**
     * Polls the condition for up to 20 seconds, advancing the main looper by 50 ms per round
     * before each check. It fails with the given label on timeout.
     */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // also runs the list updates the activity posts with a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives background threads time to progress between looper rounds.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Counts the rows the download engine's provider holds for one id, where 0 after a delete
     * means the engine entry is gone. The cursor is closed in finally even if counting throws.
     */
    private int engineRows(long downloadId) {
        Cursor cursor = new DownloadManager(app.getContentResolver(), app.getPackageName())
                .query(new DownloadQuery().setIds(downloadId));
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void listsADownloadAndDeletesItWithItsFile() throws Exception {
        DownloadRequest request = new DownloadRequest();
        request.setDownloadType(DownloadRequest.DOWNLOAD_TYPE_VIDEO);
        request.setRemoteId(2001);
        request.setTitle("Sample Video 1");
        request.setUrl(StubServer.shared().baseUrl() + "/files/video/sample-video-1.mp4");
        request.setTotalSize(1048576);
        request.setFileExtension("mp4");
        request.setLocalPath(StorageUtils.getDownloadingVideoPath(2001, "mp4"));
        // Enqueued as paused; the test writes the partial file itself below.
        request.setDownloadStatus(DownloadRequest.DOWNLOAD_STATUS_PAUSE);
        assertTrue(DownloadRequestManager.getInstance().enqueueDownload(request));
        // Read after enqueue and used to check both stores at the end.
        long id = request.getDownloadId();
        // the part already fetched
        File partial = new File(request.getLocalPath());
        // Writes 1000 zero bytes at the request's local path, so the delete has a real file to
        // remove.
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(new byte[1000]);
        }

        DownloadCenterActivity activity = screens.open(DownloadCenterActivity.class);
        // Waits for the adapter to hold exactly one row, the enqueued request.
        waitFor("the row", () -> activity.downloadAdapter.getDataCount() == 1);
        // The activity keys its active requests by URL, so the shown row is looked up with the
        // request's URL.
        DownloadRequest shown = activity.activeRequests.get(request.getUrl());
        assertEquals(id, shown.getDownloadId());

        activity.showDeleteDialog(shown);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the progress dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);

        // All three must hold together: file deleted, row removed and progress dialog dismissed.
        waitFor("the delete", () -> !partial.exists() && activity.downloadAdapter.getDataCount() == 0
                && !loading.isShowing());
        // Both the request store and the engine's provider must have dropped the id.
        assertNull(DownloadRequestBuilder.findByDownloadId(id));
        assertEquals(0, engineRows(id));
        activity.finish();
    }
}
