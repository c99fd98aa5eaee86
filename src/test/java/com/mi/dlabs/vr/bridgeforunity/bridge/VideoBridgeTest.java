/*
 * Serves a fixed media store to VideoBridge and checks what Unity receives through the local-video
 * callback. MediaStoreWithTwoVideos answers every query with the same two rows: one at the app's
 * download path for video 2008 and one under Movies. The first list sent to Unity must hold both,
 * with the downloaded entry first. That entry either already carries the server's name and
 * thumbnail, or it still shows its id as name and a later info-changed callback delivers the
 * single renamed item. Both callbacks feed queues that await drains while idling the main looper.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.vr.bridgeforunity.callback.ILocalVideoLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.bridgeforunity.data.UnityVideoItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    /** The device's media store with two videos: a downloaded one (named by its id) and the user's own. */
    static class MediaStoreWithTwoVideos extends ContentProvider {
        /**
         * Ignores the uri, selection, args and sort order, and builds the cursor on whatever
         * projection the caller passes. Each row's values are placed by position, so they only
         * line up with the right columns if the bridge projects columns in the order these values
         * assume.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The path comes from StorageUtils.getVideoFilePath for id 2008, and the title is the
            // bare id "2008"; the size 4L << 20 is 4194304 bytes.
            cursor.addRow(new Object[]{1, StorageUtils.getVideoFilePath(2008, "mp4"), "2008", "video/mp4",
                    "2008.mp4", 4L << 20, 95000, 200L, "1", "video"});
            // A file outside the download folder; the test expects its name to stay "holiday".
            cursor.addRow(new Object[]{2, Environment.getExternalStorageDirectory() + "/Movies/holiday.mp4",
                    "holiday", "video/mp4", "holiday.mp4", 5L << 20, 60000, 100L, "2", "Movies"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void localVideosGoToUnityAndDownloadedOnesGetTheirNamesFromTheServer() throws Exception {
        String server = StubServer.shared().baseUrl();
        // Registered under MediaStore.AUTHORITY so the bridge's queries on media store content
        // URIs reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreWithTwoVideos());
        final BlockingQueue<ArrayList<UnityVideoItem>> loaded = new LinkedBlockingQueue<>();
        final BlockingQueue<ArrayList<UnityVideoItem>> changed = new LinkedBlockingQueue<>();
        UnityCallback.setLocaVideolLoadCallback(new ILocalVideoLoadCallback() {
            @Override
            public void localVideoLoadCompleted(ArrayList<UnityVideoItem> videoList) {
                // Takes a copy so later changes to the list passed in cannot alter what the test
                // asserts on.
                loaded.add(new ArrayList<>(videoList));
            }

            @Override
            public void localVideoInfoChanged(ArrayList<UnityVideoItem> changedVideoList) {
                changed.add(changedVideoList);
            }
        });

        VideoBridge.startLoadLocalVideo();

        ArrayList<UnityVideoItem> list = await(loaded);
        assertEquals(2, list.size());
        assertEquals("holiday", list.get(1).name);
        UnityVideoItem downloaded = list.get(0);
        // Which branch runs depends on whether the name was already known when the first list was
        // sent, so the test accepts either order of events.
        if ("2008".equals(downloaded.name)) {
            // not in the app's video info cache yet: it is named again once the server answers
            ArrayList<UnityVideoItem> named = await(changed);
            assertEquals(1, named.size());
            downloaded = named.get(0);
        }
        // Name and thumbnail come from the stub server's record for 2008; the thumbnail url is
        // built on the base url read at the start of the test.
        assertEquals("Sample Video 8", downloaded.name);
        assertEquals(server + "/img/video-2008-thumb.png", downloaded.thumbnailUrl);
        assertEquals(StorageUtils.getVideoFilePath(2008, "mp4"), downloaded.localPath);
    }

    /**
     * Same wait as in the payment test: up to 500 rounds of a main-looper idle plus a 10 ms poll,
     * about five seconds.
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
