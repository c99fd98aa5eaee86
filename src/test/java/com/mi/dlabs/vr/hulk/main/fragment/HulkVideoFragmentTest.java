/*
 * Checks the Videos home list against the stub server in the same way as the Apps list: rows load,
 * tiles and entry icons open the right screens, content types route correctly and paging asks for
 * categories newer than the saved time. It also checks that both list fragments build distinct
 * section keys when an id and a type would run together as digits. The fragment sits in a host
 * that counts load-more calls, and a replaced logger records the lastUpdateTime of each video
 * categories request. Every screen that opens shows up as a queued activity start on the host.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.ui.activity.AllZonesActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.SpecialTopicActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.VideoAllCategoriesActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the app's own application class is not created for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HulkVideoFragmentTest {

    /** Stands for the main screen, which is told of every load-more of the list. */
    public static class Host extends FragmentActivity implements LoadMoreListener {
        /**
         * Counts loadMore calls so a test can check that the list's paging reached the host.
         */
        int loadMoreCalls;

        @Override
        public void loadMore() {
            loadMoreCalls++;
        }

        @Override
        public int getPreloadOffset() {
            return 0;
        }

        @Override
        public void cancelLoadMore() {
        }
    }

    @Rule
    public final Screens screens = new Screens();

    /** The lastUpdateTime of each category request, logged from the screen's first load on. */
    private final List<String> sent = new CopyOnWriteArrayList<String>();
    private Host host;
    private HulkVideoFragment fragment;

    @Before
    public void setUp() {
        // Static state is reset first so an earlier test's cached data cannot change what the
        // fragment requests.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        // The stub server is obtained before the fragment exists so the first request has
        // something to answer it.
        StubServer.shared();
        Logger2.setLogger(new Logger() {
            @Override
            public void log(String msg) {
                // Only dispatcher lines for the video categories path count; the URL after "GET "
                // gives the lastUpdateTime, so a URL ending "?lastUpdateTime=0" adds "0".
                if (msg.startsWith("VRRequestDispatcher #") && msg.contains("/videos/categories")) {
                    sent.add(HttpUrl.parse(msg.substring(msg.indexOf("GET ") + 4)).queryParameter("lastUpdateTime"));
                }
            }

            @Override
            public void logError(String msg, Throwable throwable) {
            }
        });
        host = screens.add(Robolectric.buildActivity(Host.class)).setup().get();
        fragment = new HulkVideoFragment();
        // commitNow attaches the fragment and builds its views before setUp returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        // The logger is cleared so later tests do not feed this list.
        Logger2.setLogger(null);
    }

    /**
     * Returns the first data position of the given view type, or -1 while none has loaded, which
     * suits polling with waitFor.
     */
    private int rowOfType(int viewType) {
        for (int i = 0; i < fragment.adapter.getDataCount(); i++) {
            if (fragment.adapter.getDataViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    private View row(int position) {
        RecyclerView list = fragment.listView.getRecyclerView();
        // Scroll and idle so the position is laid out; otherwise the holder lookup can return
        // null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void sectionsWhoseIdAndTypeRunTogetherKeepTheirOwnPlaces() {
        VideoMainList2DContent video21 = new VideoMainList2DContent();
        video21.setContentId(21);
        video21.setContentType(1);
        VideoMainList2DContent video2 = new VideoMainList2DContent();
        video2.setContentId(2);
        video2.setContentType(11);
        // Joining digits alone would turn id 21 with type 1, and id 2 with type 11, into the same
        // "211", so the keys must differ.
        assertNotEquals(HulkVideoFragment.contentKey(video21), HulkVideoFragment.contentKey(video2));

        AppMainList2DContent app21 = new AppMainList2DContent();
        app21.setContentId(21);
        app21.setContentType(1);
        AppMainList2DContent app2 = new AppMainList2DContent();
        app2.setContentId(2);
        app2.setContentType(11);
        // The Apps fragment's key must keep the same two sections apart as well.
        assertNotEquals(HulkAppFragment.contentKey(app21), HulkAppFragment.contentKey(app2));
    }

    @Test
    public void homeListLoadsFromServerAndTilesOpenTheirScreens() throws Exception {
        // banner (0), entry icons (7), the video grid (5) and the three video categories after it
        waitFor(() -> rowOfType(0) >= 0 && rowOfType(7) >= 0 && fragment.adapter.getDataCount() == 6);

        View icons = row(rowOfType(7));
        icons.findViewById(R.id.first_background).performClick();
        assertEquals(VideoAllCategoriesActivity.class.getName(), started().getComponent().getClassName());
        // The third entry icon opens one category's video list, with content id 411 from the stub
        // catalogue.
        icons.findViewById(R.id.third_background).performClick();
        Intent category = started();
        assertEquals(VideoMoreListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(411L, category.getLongExtra("EXTRA_CONTENT_ID", 0));

        // The grid's first video tile, with its duration, opens the video's detail page.
        ViewGroup grid = (ViewGroup) row(rowOfType(5));
        View tile = null;
        // Takes the first child that has a click listener, skipping decorations in the grid row.
        for (int i = 0; i < grid.getChildCount() && tile == null; i++) {
            if (grid.getChildAt(i).hasOnClickListeners()) {
                tile = grid.getChildAt(i);
            }
        }
        boolean durationShown = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // The item's duration of 95 seconds is shown as 95000 ms formatted by CommonUtils, so
            // some TextView in the row must show exactly that text.
            durationShown |= child instanceof TextView
                    && CommonUtils.formatDuration(95000).equals(((TextView) child).getText().toString());
        }
        assertTrue(durationShown);
        tile.performClick();
        Intent detail = started();
        assertEquals(VideoDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole video as a parcelable extra, so its id 2001 and
        // duration 95 must survive the parceling.
        VideoResItem video = detail.getParcelableExtra("EXTRA_VIDEO_ITEM");
        assertEquals(2001L, video.getId());
        assertEquals(95, video.getDuration());
    }

    @Test
    public void contentTypesMapToTheirScreens() {
        // Types 4 and 3 open the video more-list, with 4 passing its type; 9 opens all zones, 10
        // all categories and 11 a topic.
        Intent list = open(4);
        assertEquals(VideoMoreListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("EXTRA_CONTENT_TYPE", 0));
        assertEquals(VideoMoreListActivity.class.getName(), open(3).getComponent().getClassName());
        assertEquals(AllZonesActivity.class.getName(), open(9).getComponent().getClassName());
        assertEquals(VideoAllCategoriesActivity.class.getName(), open(10).getComponent().getClassName());
        Intent topic = open(11);
        assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
        // video topics are type 1
        assertEquals(1, topic.getIntExtra("EXTRA_CONTENT_TYPE", 0));

        VideoResItem video = new VideoResItem();
        video.setId(2002);
        // A VideoResItem opens its detail screen directly rather than through an event.
        HulkVideoFragment.openContentItem(fragment, video);
        assertEquals(VideoDetailInfoActivity.class.getName(), started().getComponent().getClassName());

        // Types 7 and 1 lead nowhere on this screen.
        assertNull(open(7));
        assertNull(open(1));
    }

    private Intent open(int contentType) {
        // The id is fixed at 77 since only the chosen screen matters; the result is the next
        // queued start, or null if nothing started.
        ContentItem item = new ContentItem();
        item.setId(77);
        item.setContentType(contentType);
        HulkVideoFragment.openContentItem(fragment, item);
        return started();
    }

    @Test
    public void loadMoreAtTheEndAsksForCategoriesAfterTheSavedUpdateTimeAndTellsTheHost() throws Exception {
        // The first load is a refresh that asks from time zero and leaves six rows with no footer.
        waitFor(() -> sent.size() == 1 && fragment.adapter.getDataCount() == 6 && !fragment.adapter.hasFootView());
        assertEquals("0", sent.get(0));

        // Forcing hasMore makes reaching the end page even if the first reply reported no more.
        fragment.hasMore = true;
        RecyclerView list = fragment.listView.getRecyclerView();
        list.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
        // Three seconds of looper time lets the smooth scroll reach the last position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, host.loadMoreCalls);
        // Paging must send a second request, using the time stored from the first reply, and then
        // finish.
        waitFor(() -> sent.size() == 2 && !fragment.isPaging);
        // the newest video category time in the catalogue
        assertEquals("1500003000013", sent.get(1));
    }
}
