/*
 * Runs downloads end to end under Robolectric. Requests are queued through DownloadRequestManager
 * and DownloadService is created as the engine. Files come from the shared StubServer or a local
 * HttpServer, and the tests poll the stored request while idling the main looper so that
 * broadcasts reach the receivers. setUp resets shared statics, registers the download and media
 * providers, creates the app directories, empties the request table and starts on Wi‑Fi. tearDown
 * destroys any engine that was created and stops the local server.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mi.dlabs.component.downloadmanager.DownloadConfig;
import com.mi.dlabs.component.downloadmanager.DownloadProvider;
import com.mi.dlabs.component.downloadmanager.DownloadReceiver;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.downloadmanager.DownloadService;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Downloads queued through DownloadRequestManager, run by the engine, finished by the receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HulkDownloadManagerBroadcastReceiverTest {

    /** App 1001 and video 2001 of the stub server's catalogue. */
    private static final String PACKAGE = "com.example.sampleapp1";
    /**
     * These path and size pairs must match the files the stub server serves, since the tests
     * compare each finished file's length against them.
     */
    private static final String APK_PATH = "/files/apk/com.example.sampleapp1-12.apk";
    private static final long APK_SIZE = 524288;
    private static final String VIDEO_PATH = "/files/video/sample-video-1.mp4";
    private static final long VIDEO_SIZE = 1048576;

    /** Stands for the media store: records the files the media scanner is asked to scan. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The list is static, so tests can read it without a handle on the instance Robolectric
         * creates. It is synchronized because the test thread reads it while other threads may add
         * to it.
         */
        static final List<String> scanned = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call records only its string argument, which the video test compares with the
            // moved file's absolute path.
            scanned.add(arg);
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    /** Serves only what the stub server has no file for. */
    private HttpServer server;
    /**
     * It stays null until startEngine runs, and tearDown checks this so tests that never start the
     * engine skip the destroy.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SandboxStatics.reset(app);
        // This authority must match the one the provider is registered under two lines below and
        // the one in the open-URI test's content URI.
        DownloadConfig.setAuthority("com.mi.dlabs.downloads.HULK");
        DownloadConfig.setNotificationIcon(android.R.drawable.stat_sys_download);
        Robolectric.setupContentProvider(DownloadProvider.class, "com.mi.dlabs.downloads.HULK");
        // Registers MediaStoreProvider under the "media" authority, so calls aimed at the media
        // store land in it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // what the app's start-up task creates
        new File(AppPaths.apkDir).mkdirs();
        new File(AppPaths.videoDir).mkdirs();
        new File(AppPaths.tempDir).mkdirs();
        // Clears request rows left in the DAO, so each test starts with an empty queue.
        DownloadRequestDao.getInstance().deleteAll(false);
        // Every test starts on Wi‑Fi, and the pause test switches away from it.
        setNetwork(ConnectivityManager.TYPE_WIFI);

        // Port 0 lets the system pick a free port, and the huge-download test reads it back
        // through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/huge", exchange -> {
            // announces more bytes than any disk holds
            exchange.sendResponseHeaders(200, 1L << 50);
            // Closing right after the headers sends no body, so the client only learns the
            // announced length.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
    }

    private void setNetwork(int type) {
        // Replaces Robolectric's active network with a connected one of the given type. It sends
        // no broadcast itself, so the pause test sends CONNECTIVITY_ACTION after each change.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Builds an app request with the stub apk's size and a downloading path derived from the
     * remote id. It returns the same object, so callers can read the id the queue gave it.
     */
    private DownloadRequest enqueueApp(long remoteId, String url) {
        DownloadRequest request = new DownloadRequest();
        request.setDownloadType(DownloadRequest.DOWNLOAD_TYPE_APP);
        request.setRemoteId(remoteId);
        request.setTitle("VR game");
        request.setUrl(url);
        request.setTotalSize(APK_SIZE);
        request.setLocalPath(StorageUtils.getDownloadingApkPath(remoteId));
        DownloadRequestExtraData extraData = new DownloadRequestExtraData();
        extraData.setPackageName(PACKAGE);
        request.setExtraData(extraData);
        // Fails the test at once if the manager refuses the request, and the tests then read
        // getDownloadId() from this same object.
        assertTrue(DownloadRequestManager.getInstance().enqueueDownload(request));
        return request;
    }

    private void startEngine() {
        // Only create() is called, and the service stays alive until tearDown destroys it.
        service = Robolectric.buildService(DownloadService.class).create();
    }

    /** Lets the main looper deliver broadcasts and posts while the engine and task threads work. */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is polled for up to 20 seconds before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper on each pass runs what other threads posted there, such as
            // broadcast deliveries. Without it, the condition could wait on work that never runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives the worker threads time between checks.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private int storedStatus(long downloadId) {
        DownloadRequest stored = DownloadRequestBuilder.findByDownloadId(downloadId);
        // A missing row reads as -1, so a waiting condition keeps polling instead of failing on
        // null.
        return stored == null ? -1 : stored.getDownloadStatus();
    }

    @Test
    public void completedApkIsMovedToItsApkPathAndHandedToTheInstaller() throws Exception {
        DownloadRequest request = enqueueApp(1001, StubServer.shared().baseUrl() + APK_PATH);
        startEngine();

        File apk = new File(StorageUtils.getAppApkPath(PACKAGE));
        // Waits for all three at once: the file at the apk path, a stored status of 8, and the
        // stored local path updated to that same path.
        waitFor("the apk at its final path", () -> apk.exists() && storedStatus(request.getDownloadId()) == 8
                && DownloadRequestBuilder.findByDownloadId(request.getDownloadId()).getLocalPath()
                        .equals(apk.getAbsolutePath()));
        assertEquals(APK_SIZE, apk.length());
        // After the move, the downloading file must be gone.
        assertFalse(new File(StorageUtils.getDownloadingApkPath(1001)).exists());

        Intent install = null;
        // The installer start can follow the status change, so the started-activity queue is
        // polled for up to 5 seconds; getNextStartedActivity returns null while the queue is
        // empty.
        long end = System.currentTimeMillis() + 5000;
        while (install == null && System.currentTimeMillis() < end) {
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must be the moved apk, not the downloading path.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    /**
     * Has the same shape as enqueueApp, but for video 2001 with an mp4 extension and no extra
     * data.
     */
    private DownloadRequest enqueueVideo() {
        DownloadRequest request = new DownloadRequest();
        request.setDownloadType(DownloadRequest.DOWNLOAD_TYPE_VIDEO);
        request.setRemoteId(2001);
        request.setTitle("Video");
        request.setUrl(StubServer.shared().baseUrl() + VIDEO_PATH);
        request.setTotalSize(VIDEO_SIZE);
        request.setFileExtension("mp4");
        request.setLocalPath(StorageUtils.getDownloadingVideoPath(2001, "mp4"));
        assertTrue(DownloadRequestManager.getInstance().enqueueDownload(request));
        return request;
    }

    @Test
    public void completedVideoIsMovedToItsVideoPath() throws Exception {
        DownloadRequest request = enqueueVideo();
        startEngine();

        File video = new File(StorageUtils.getVideoFilePath(2001, "mp4"));
        // Only the file and the status are awaited here; the media scan is awaited separately
        // below.
        waitFor("the video at its final path", () -> video.exists() && storedStatus(request.getDownloadId()) == 8);
        assertEquals(VIDEO_SIZE, video.length());
        // The scan can come after the move, so it has its own wait, matched against the paths
        // MediaStoreProvider received.
        waitFor("the media scan of the video", () -> MediaStoreProvider.scanned.contains(video.getAbsolutePath()));
    }

    @Test
    public void tapOnTheCompletedNotificationOpensTheMovedVideo() throws Exception {
        long id = enqueueVideo().getDownloadId();
        startEngine();
        String video = new File(StorageUtils.getVideoFilePath(2001, "mp4")).getAbsolutePath();
        waitFor("the moved video", () -> storedStatus(id) == 8
                && video.equals(DownloadRequestBuilder.findByDownloadId(id).getLocalPath()));

        // The explicit class name sends the open action straight to DownloadReceiver, and the
        // content URI ends in the download id under the authority set in setUp.
        app.sendBroadcast(new Intent("com.mi.dlabs.downloads.intent.action.DOWNLOAD_OPEN_URI",
                Uri.parse("content://com.mi.dlabs.downloads.HULK/my_downloads/" + id))
                .setClassName(app, DownloadReceiver.class.getName()));
        // The broadcast is delivered before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video, shadowOf(app).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void leavingWifiPausesPendingDownloadsAndWifiResumesThem() throws Exception {
        DownloadRequest request = enqueueApp(1001, StubServer.shared().baseUrl() + APK_PATH);
        long id = request.getDownloadId();

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Changing the shadow network alone notifies nobody, so the broadcast makes the change
        // known.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the pause", () -> storedStatus(id) == DownloadRequest.DOWNLOAD_STATUS_PAUSE);
        // refreshDownload reloads the request from storage, so its reason reflects the pause; the
        // test expects 5 here.
        DownloadRequestManager.getInstance().refreshDownload(request);
        assertEquals(5, request.getDownloadReason());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the resume", () -> storedStatus(id) == DownloadRequest.DOWNLOAD_STATUS_PENDING);
        DownloadRequestManager.getInstance().refreshDownload(request);
        // After the resume, the reason reads 0 again.
        assertEquals(0, request.getDownloadReason());
    }

    @Test
    public void downloadWithoutRoomIsPausedWithTheSpaceReason() throws Exception {
        // The URL points at the local /huge handler, whose announced length of 1 << 50 bytes is
        // larger than the disk.
        DownloadRequest request = enqueueApp(1002, "http://127.0.0.1:" + server.getAddress().getPort() + "/huge");
        startEngine();

        waitFor("the no-space pause", () -> storedStatus(request.getDownloadId()) == DownloadRequest.DOWNLOAD_STATUS_PAUSE);
        DownloadRequestManager.getInstance().refreshDownload(request);
        // The pause must carry the insufficient-space reason, not just any pause.
        assertEquals(DownloadRequest.DOWNLOAD_REASON_PAUSED_INSUFFICIENT_SPACE, request.getDownloadReason());
    }
}
