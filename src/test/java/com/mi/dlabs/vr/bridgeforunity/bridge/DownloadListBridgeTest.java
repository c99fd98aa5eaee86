/*
 * Checks the download bridge against the shared StubServer. It adds a video download, checks the
 * request's URL, local path and listing, and then checks that a pause and a delete reach Unity as
 * change notices. A Recorder registered on UnityCallback sorts each callback into one of three
 * queues, and await idles the main looper while it polls them. tearDown clears the registration so
 * that no Recorder from this test receives later answers.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.vr.bridgeforunity.callback.IDownloadListLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadListBridgeTest {

    /**
     * Each entry holds the key, the request and the failure message, in the order
     * downloadVideoResult received them.
     */
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<DownloadRequest>> videoLists = new LinkedBlockingQueue<>();
    /**
     * Status changes and deletions share one queue, so the second test can check that they arrive
     * in order.
     */
    private final BlockingQueue<String> changes = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        UnityCallback.setDownloadListCallback(null);
    }

    @Test
    public void aVideoDownloadIsAddedWithItsServerUrlAndThenListed() throws Exception {
        // The base URL is kept because the added request's URL is expected to start with it.
        String server = StubServer.shared().baseUrl();
        // External storage is mounted and given 100000 blocks in each count, so the download can
        // be added; the second test repeats this setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        UnityCallback.setDownloadListCallback(new Recorder());
        VideoResItem video = new VideoResItem("{\"id\":2001,\"name\":\"Sample Video 1\",\"fileSize\":1048576,"
                + "\"extension\":\"mp4\",\"duration\":95,\"viewType\":2,\"threeDType\":0,\"playMode\":3}");

        DownloadListBridge.downloadVideo("add", video);

        Object[] result = await(results);
        // The key comes back unchanged, and an empty failure message means the download was added.
        assertEquals("add", result[0]);
        assertEquals("", result[2]);
        DownloadRequest added = (DownloadRequest) result[1];
        assertNotNull(added);
        assertEquals(server + "/files/video/sample-video-1.mp4", added.getUrl());
        // The local path is the downloading path StorageUtils builds for id 2001 with the mp4
        // extension.
        assertEquals(StorageUtils.getDownloadingVideoPath(2001, "mp4"), added.getLocalPath());

        DownloadListBridge.getVideoDownloadList("list");

        // The list may hold other downloads, so the request is matched by download id; if the id
        // repeats, the last match is kept.
        DownloadRequest listed = null;
        for (DownloadRequest request : await(videoLists)) {
            if (request.getDownloadId() == added.getDownloadId()) {
                listed = request;
            }
        }
        assertNotNull(listed);
        assertEquals(2001, listed.getRemoteId());
        assertEquals("Sample Video 1", listed.getTitle());
    }

    @Test
    public void unityHearsOfAPausedAndADeletedDownload() throws Exception {
        StubServer.shared();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        UnityCallback.setDownloadListCallback(new Recorder());
        // This item carries only an id, name, size and extension, which is enough for the download
        // to be added.
        DownloadListBridge.downloadVideo("add", new VideoResItem("{\"id\":2002,\"name\":\"Sample Video 2\","
                + "\"fileSize\":1572864,\"extension\":\"mp4\"}"));
        // The id of the newly added request is then used for both the pause and the delete.
        long id = ((DownloadRequest) await(results)[1]).getDownloadId();

        // Passes a mutable ArrayList that holds only this id.
        DownloadListBridge.pause(new ArrayList<>(Collections.singletonList(id)));
        // The test expects status 4 for the paused id, delivered before the deletion notice.
        assertEquals("[" + id + "] status 4", await(changes));
        // The delete goes through DownloadRequestManager directly, and the callback must still
        // report it.
        DownloadRequestManager.getInstance().deleteDownload(id, true);
        assertEquals("deleted [" + id + "]", await(changes));
    }

    /**
     * Only the four callbacks these tests use record anything; the app-related ones are left
     * empty.
     */
    private class Recorder implements IDownloadListLoadCallback {
        @Override public void downloadVideoResult(String key, DownloadRequest request, String failureMsg) {
            results.add(new Object[]{key, request, failureMsg});
        }
        @Override public void videoDownloadListLoadedCompleted(String key, List<DownloadRequest> list) {
            videoLists.add(list);
        }
        @Override public void downloadRequestDeleted(List<Long> deletedList) {
            changes.add("deleted " + deletedList);
        }
        @Override public void downloadStatusChanged(List<Long> downloadIdList, int downloadStatus) {
            changes.add(downloadIdList + " status " + downloadStatus);
        }
        @Override public void downloadAppResult(String key, DownloadRequest request, String failureMsg) { }
        @Override public void appDownloadListLoadedCompleted(String key, List<DownloadRequest> list) { }
        @Override public void queryDownloadDetailInfoCompleted(String key, List<DownloadRequest> list) { }
        @Override public void appUpgradeDownloadListLoadedCompleted(String key, List<DownloadRequest> list) { }
    }

    /**
     * About five seconds in total: 500 rounds of idling the main looper and then waiting up to 10
     * ms for a value.
     */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(10, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no answer from the bridge");
    }
}
