/*
 * Tests the local video album against a fake media provider backed by an in-memory SQLite table
 * with the columns MediaStore video queries read. Rows are inserted through the content resolver.
 * Then either the album screen or the media manager's loadVideos runs, and the result is awaited
 * by polling the main looper. The tests cover the five saved sort keys and the folder view, and
 * the rule that only files above 3 MiB are listed. They also check that a folder emptied by
 * deleting stays empty after a refresh ends.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.localmedia.LocalMediaManager;
import com.mi.dlabs.vr.vrbiz.localmedia.QueryResultEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.ScanStateEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoFolder;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoAlbumActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * 1,048,576 bytes; sizes below are multiples of it so the 3 MiB boundary is easy to see.
     */
    private static final long MIB = 1024 * 1024;

    /** The "media" provider of a phone, holding the video table that MediaStore queries read. */
    public static class MediaRows extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each new provider instance starts with
            // an empty table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                    + " _display_name TEXT, _size INTEGER, duration INTEGER, date_modified INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI maps to the one table; the caller's projection, selection, arguments and
            // order are applied as given.
            return db.query("video", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended, as a content provider insert is
            // expected to.
            return ContentUris.withAppendedId(uri, db.insert("video", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("video", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Keeps the last query result whose state is 1 and ignores every other state, so the waits
     * below treat a non-null result as the one to check.
     */
    public static class ResultListener {
        QueryResultEvent result;

        public void onEvent(QueryResultEvent event) {
            if (event.getState() == 1) {
                result = event;
            }
        }
    }

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        // Registers a fresh provider under the media authority for each test, so rows from one
        // test do not carry into the next.
        Robolectric.buildContentProvider(MediaRows.class).create("media");
    }

    /**
     * Inserts one row through the resolver. The display name is the text after the last slash, and
     * the title is that name minus its last extension. For example, .../Movies/alpha.mkv gives
     * name alpha.mkv and title alpha, while .../delta has no dot and keeps delta. The bucket id is
     * the hash of the bucket name, so rows in the same bucket share an id.
     */
    private static void addVideo(String path, String bucket, long size, int durationMs, long date) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", "video/mp4");
        values.put("_display_name", name);
        values.put("_size", size);
        values.put("duration", durationMs);
        values.put("date_modified", date);
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Checks the condition first, then runs main-looper tasks and sleeps 10 ms per round; fails
     * once 30 seconds have passed.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Maps videos to titles so orders compare as plain lists.
     */
    private static List<String> titles(List<VideoItem> videos) {
        List<String> titles = new ArrayList<String>();
        for (VideoItem video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void listsVideosOverThreeMiBSortedByTheSavedKey() throws Exception {
        String storage = CommonUtils.getExternalStoragePath();
        addVideo(storage + "/Movies/Beta.mp4", "Movies", 5 * MIB, 100000, 300);
        addVideo(storage + "/Movies/alpha.mkv", "Movies", 8 * MIB, 50000, 100);
        addVideo(CommonUtils.getCameraDir() + "/Clip.mp4", "Camera", 4 * MIB, 200000, 200);
        // A folder name containing a dot and a file with no extension, whose title stays delta.
        addVideo(storage + "/my.videos/delta", "my.videos", 6 * MIB, 10000, 400);
        // 2 MiB is under the 3 MiB limit, so this file appears in none of the expected lists
        // below.
        addVideo(storage + "/Movies/small.mp4", "Movies", 2 * MIB, 70000, 500);

        Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.localvideo");
        // Confirms that the intent's action resolves to the album activity.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(VideoAlbumActivity.class.getName(), resolved.activityInfo.name);

        // Expected titles for sort keys 0 to 4. Name order ignores case, so alpha comes before
        // Beta. Durations 200000 > 100000 > 50000 > 10000 ms give Clip, Beta, alpha, delta. Sizes
        // 8 > 6 > 5 > 4 MiB give alpha, delta, Beta, Clip, and dates 400 > 300 > 200 > 100 give
        // delta, Beta, Clip, alpha.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("alpha", "Beta", "Clip", "delta"),   // name
                Arrays.asList("Clip", "Beta", "alpha", "delta"),   // duration, longest first
                Arrays.asList("alpha", "delta", "Beta", "Clip"),   // size, largest first
                Arrays.asList("Clip", "Beta", "alpha", "delta"),   // folder: folders in bucket order
                Arrays.asList("delta", "Beta", "Clip", "alpha"));  // date, newest first
        for (int sortType = 0; sortType < expected.size(); sortType++) {
            // Written before each build so each screen is created with its own sort key.
            TimedTask.setSettingInt(RuntimeEnvironment.getApplication(), "pref_key_local_video_sort_type", sortType);
            // Added to the screens rule so it is cleaned up even if an assertion fails mid-loop.
            ActivityController<VideoAlbumActivity> controller = screens.add(Robolectric.buildActivity(VideoAlbumActivity.class, intent)).setup();
            final VideoAlbumActivity activity = controller.get();
            // The adapter's list stays null until the load finishes, so its presence marks the
            // result as ready.
            waitFor(() -> activity.adapter.getVideos() != null);
            assertEquals("sort " + sortType, expected.get(sortType), titles(activity.adapter.getVideos()));
            // Key 3 is the folder sort, which also switches the adapter to showing albums.
            if (sortType == 3) {
                // The folder sort shows the folders: the camera one under its label, a one-video
                // folder under that video's title.
                assertTrue(activity.adapter.getShowAlbums());
                List<VideoFolder> albums = activity.adapter.getAlbums();
                // Three folders, Camera, Movies and my.videos; the 2 MiB file adds no row.
                assertEquals(3, activity.adapter.getDataCount());
                assertEquals(activity.getString(R.string.mycamera), albums.get(0).getDisplayName(activity));
                assertEquals("Movies", albums.get(1).getDisplayName(activity));
                assertEquals("delta", albums.get(2).getDisplayName(activity));
            }
            // Tears each screen down before the next key is written.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void onlyFilesLargerThanThreeMiBAreListed() throws Exception {
        String storage = CommonUtils.getExternalStoragePath();
        // Exactly 3 MiB is excluded and one byte more is included, so the limit is strictly
        // greater than 3 MiB.
        addVideo(storage + "/Movies/exact.mp4", "Movies", 3 * MIB, 1000, 1);
        addVideo(storage + "/Movies/over.mp4", "Movies", 3 * MIB + 1, 1000, 2);
        final ResultListener listener = new ResultListener();
        EventBus.getDefault().register(listener);
        try {
            LocalMediaManager.getInstance().loadVideos();
            waitFor(() -> listener.result != null);
            // Only the one-byte-over file is listed.
            assertEquals(Arrays.asList("over"), titles(listener.result.getVideos()));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void aFolderEmptiedByDeletingEndsItsRefreshEmpty() throws Exception {
        String storage = CommonUtils.getExternalStoragePath();
        addVideo(storage + "/Movies/one.mp4", "Movies", 4 * MIB, 1000, 1);
        addVideo(storage + "/Movies/two.mp4", "Movies", 4 * MIB, 1000, 2);
        final ResultListener listener = new ResultListener();
        EventBus.getDefault().register(listener);
        try {
            LocalMediaManager.getInstance().loadVideos();
            waitFor(() -> listener.result != null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Opens the album with show mode 1 and the first folder of the loaded result as its list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAlbumActivity.class)
                .putExtra("EXTRA_SHOW_MODE", 1).putExtra("EXTRA_LOCAL_MEDIA_LIST", listener.result.getFolders().get(0));
        final VideoAlbumActivity activity = screens.open(VideoAlbumActivity.class, intent);
        // With edit mode on, the two buttons and the dialog's positive button are pressed; the
        // wait below expects the adapter to end with no rows.
        activity.setEditMode(true);
        activity.findViewById(R.id.top_right_btn).performClick();
        activity.findViewById(R.id.bottom_right_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.adapter.getDataCount() == 0);

        final SwipeRefreshLayout pull = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // Puts the layout in the refreshing state directly rather than through a swipe gesture.
        pull.setRefreshing(true);
        // what the pull's media scan posts when it ends
        EventBus.getDefault().post(new ScanStateEvent(1));
        // The refresh must stop and the folder must still show zero rows rather than bringing the
        // deleted videos back.
        waitFor(() -> !pull.isRefreshing());
        assertEquals(0, activity.adapter.getDataCount());
    }
}
