/*
 * Checks the Apps home list against the stub server: it loads its rows, its tiles open the right
 * screens, content types route to the right place, and paging asks for categories newer than the
 * saved time. Each test adds the fragment to a small host activity that counts load-more calls. A
 * replaced logger pulls the lastUpdateTime out of every logged categories request, which lets the
 * tests see what the fragment asked for. Detail opens come back as events collected by a listener
 * on the shared EventBus, while other screens show up as queued activity starts on the host.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mi.dlabs.component.log.Logger;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.ui.activity.AppAllCategoriesActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.SpecialTopicActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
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
 * A plain Application is used, so the app's own application class, which starts the download
 * service, is not created here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HulkAppFragmentTest {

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

    /**
     * Collects the item of each OpenAppDetailEvent; app details arrive this way rather than as an
     * activity start.
     */
    public static class DetailEvents {
        final List<ContentItem> items = new ArrayList<ContentItem>();

        public void onEvent(OpenAppDetailEvent event) {
            items.add(event.item);
        }
    }

    @Rule
    public final Screens screens = new Screens();

    private final DetailEvents details = new DetailEvents();
    /** The lastUpdateTime of each category request, logged from the screen's first load on. */
    private final List<String> sent = new CopyOnWriteArrayList<String>();
    private Host host;
    private HulkAppFragment fragment;

    @Before
    public void setUp() {
        // Static state is reset first so cached data from an earlier test cannot change what the
        // fragment requests.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        // The stub server is obtained before the fragment exists so the fragment's first request
        // has something to answer it.
        StubServer.shared();
        Logger2.setLogger(new Logger() {
            @Override
            public void log(String msg) {
                // V2 (signed out) and V3 (signed in) requests log their URL the same way
                if (msg.startsWith("VRRequest") && msg.contains(" GET ") && msg.contains("/apps/categories")) {
                    // The URL is everything after "GET "; for example a URL ending in
                    // "/apps/categories?lastUpdateTime=0" adds "0".
                    sent.add(HttpUrl.parse(msg.substring(msg.indexOf("GET ") + 4)).queryParameter("lastUpdateTime"));
                }
            }

            @Override
            public void logError(String msg, Throwable throwable) {
            }
        });
        // Registered before the fragment is added, so no detail event posted during setup is
        // missed.
        EventBus.getDefault().register(details);
        host = screens.add(Robolectric.buildActivity(Host.class)).setup().get();
        fragment = new HulkAppFragment();
        // commitNow attaches the fragment and builds its views before setUp returns, so tests can
        // read adapter and listView at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        // Both hooks are undone so later tests neither feed this list nor deliver to this
        // listener.
        Logger2.setLogger(null);
        EventBus.getDefault().unregister(details);
    }

    /**
     * Returns the first data position whose view type matches, or -1 when the list has none yet,
     * which lets waitFor poll it.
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
        // Scrolling and then idling makes the RecyclerView lay out that position; without it the
        // holder lookup can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void homeListLoadsFromServerAndTilesOpenTheirScreens() throws Exception {
        // banner (0), entry icons (7), a grid built from the layouts (5)
        waitFor(() -> rowOfType(0) >= 0 && rowOfType(7) >= 0 && rowOfType(5) >= 0);

        View icons = row(rowOfType(7));
        icons.findViewById(R.id.first_background).performClick();
        // The first entry icon opens the all-categories screen, and the second opens one
        // category's list with its content id.
        assertEquals(AppAllCategoriesActivity.class.getName(), started().getComponent().getClassName());
        icons.findViewById(R.id.second_background).performClick();
        Intent category = started();
        assertEquals(AppMoreListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(401L, category.getLongExtra("EXTRA_CONTENT_ID", 0));

        // The grid's first app tile opens the app's detail page.
        ViewGroup grid = (ViewGroup) row(rowOfType(5));
        View tile = null;
        // Takes the first child that has a click listener, skipping decorations in the grid row.
        for (int i = 0; i < grid.getChildCount() && tile == null; i++) {
            if (grid.getChildAt(i).hasOnClickListeners()) {
                tile = grid.getChildAt(i);
            }
        }
        tile.performClick();
        // The tile opens nothing directly; it posts one detail event carrying an AppResItem.
        assertEquals(1, details.items.size());
        assertTrue(details.items.get(0) instanceof AppResItem);
    }

    @Test
    public void contentTypesMapToTheirScreens() {
        // Types 3 and 4 both open the more-list, and 4 passes its type on; 10 opens all categories
        // and 11 opens a topic.
        assertEquals(AppMoreListActivity.class.getName(), open(3).getComponent().getClassName());
        Intent list = open(4);
        assertEquals(AppMoreListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("EXTRA_CONTENT_TYPE", 0));
        assertEquals(AppAllCategoriesActivity.class.getName(), open(10).getComponent().getClassName());
        Intent topic = open(11);
        assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
        // app topics are type 2
        assertEquals(2, topic.getIntExtra("EXTRA_CONTENT_TYPE", 0));

        AppResItem app = new AppResItem();
        app.setContentType(7);
        // An app item of type 7 starts no activity and posts one detail event instead.
        HulkAppFragment.openContentItem(fragment, app);
        assertNull(started());
        assertEquals(1, details.items.size());

        // Types 6 and 1 lead nowhere on this screen.
        assertNull(open(6));
        assertNull(open(1));
    }

    private Intent open(int contentType) {
        // The id is fixed at 77 because only the chosen screen is checked; the result is the next
        // queued start, or null if nothing started.
        ContentItem item = new ContentItem();
        item.setId(77);
        item.setContentType(contentType);
        HulkAppFragment.openContentItem(fragment, item);
        return started();
    }

    @Test
    public void loadMoreAtTheEndAsksForCategoriesAfterTheSavedUpdateTimeAndTellsTheHost() throws Exception {
        // The refresh resets the categories' time with the menu, then stores the reply's.
        waitFor(() -> sent.size() == 1 && fragment.adapter.getDataCount() == 7 && !fragment.adapter.hasFootView());
        // The first load is a refresh, so it asks from time zero.
        assertEquals("0", sent.get(0));

        // Forcing hasMore makes reaching the end page even if the first reply reported no more.
        fragment.hasMore = true;
        RecyclerView list = fragment.listView.getRecyclerView();
        // getItemCount includes any header or footer, so minus one is the last adapter position.
        list.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
        // Three seconds of looper time lets the smooth scroll finish and reach the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, host.loadMoreCalls);
        // The second request must carry the time stored from the first reply, and paging must have
        // finished.
        waitFor(() -> sent.size() == 2 && !fragment.isPaging);
        // the newest category time in the catalogue
        assertEquals("1500003000003", sent.get(1));
    }
}
