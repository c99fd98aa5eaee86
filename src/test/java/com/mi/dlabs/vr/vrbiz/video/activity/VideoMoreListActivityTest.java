/*
 * Opens VideoMoreListActivity for one content section, given by id, type and name in intent
 * extras. It waits until the adapter holds the section's videos and checks that no further page is
 * offered. A tap on the first row must then start VideoDetailInfoActivity with that row's item.
 * The main looper is idled before the tap so that the RecyclerView has laid out its rows.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoMoreListActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void listsTheContentsVideosAndARowOpensItsDetail() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMoreListActivity.class);
        intent.putExtra("EXTRA_CONTENT_ID", 213L);
        intent.putExtra("EXTRA_CONTENT_TYPE", 2);
        intent.putExtra("EXTRA_CONTENT_NAME", "Featured videos");
        final VideoMoreListActivity activity = screens.open(VideoMoreListActivity.class, intent);

        // the section's eight videos fit in one page of ten
        waitFor(() -> activity.adapter.getDataCount() == 8);
        // With all eight videos loaded there is no next page, so the adapter must not add a
        // load-more footer.
        assertFalse(activity.hasMore);
        assertFalse(activity.adapter.hasFootView());

        RecyclerView list = activity.swipeRefreshListView.getRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why the looper is idled first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        VideoResItem first = detail.getParcelableExtra("EXTRA_VIDEO_ITEM");
        // Compares with the adapter's first item, so the id must survive the trip through the
        // Parcelable extra.
        assertEquals(activity.adapter.getItems().get(0).getId(), first.getId());
    }
}
