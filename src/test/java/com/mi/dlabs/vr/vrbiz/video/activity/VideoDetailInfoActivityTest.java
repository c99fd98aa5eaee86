/*
 * Drives VideoDetailInfoActivity under Robolectric with the device made ready for playback and
 * downloads. setUp mounts external storage with registered free space, sets the download authority
 * and reports a connected Wi-Fi network. open() then launches the screen for one video id and
 * blocks until its detailInfo is loaded. The first test checks the rendered fields, the sticky
 * PlayVideoEvent from the center button and a recommendation launch. The second starts a download
 * with the right button and toggles it twice through the progress ring, with pause() before each
 * later click.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.component.downloadmanager.DownloadConfig;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.ui.view.BottomOperationBar;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoDetailInfoActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared();
        // what HulkInitManager tells the download engine; a phone with its storage in place
        DownloadConfig.setAuthority("com.mi.dlabs.downloads.HULK");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1 << 20 (1,048,576) blocks as the total, free and available counts for the
        // external storage directory, so free-space checks before a download find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi link, so code reading ConnectivityManager
        // sees Wi-Fi rather than no network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The VideoResItem extra carries only id and name, so fields asserted later, such as the play
     * count 1520, can only come from the loaded detail. The waitFor on detailInfo means callers
     * may read views as soon as this returns.
     */
    private VideoDetailInfoActivity open(long id, String name) throws Exception {
        VideoResItem item = new VideoResItem();
        item.setId(id);
        item.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailInfoActivity.class);
        // The cast picks the Parcelable overload of putExtra, which matches the getParcelableExtra
        // used later to read a recommended item back.
        intent.putExtra("EXTRA_VIDEO_ITEM", (Parcelable) item);
        final VideoDetailInfoActivity activity = screens.open(VideoDetailInfoActivity.class, intent);
        waitFor(() -> activity.detailInfo != null);
        return activity;
    }

    /** Lets the click guard's half second pass on the main clock. */
    private static void pause() {
        // idleFor advances the paused main looper's clock by one second and runs every task that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheVideoAndPlayPostsTheStickyEvent() throws Exception {
        VideoDetailInfoActivity activity = open(2001, "Sample Video 1");

        assertEquals("Sample Video 1", ((TextView) activity.titleBar.findViewById(R.id.title)).getText().toString());
        assertEquals("1520", activity.playCountView.getText().toString());
        assertEquals(View.VISIBLE, activity.sourceArea.getVisibility());
        assertEquals("Sample Studio A",
                ((TextView) activity.sourceArea.findViewById(R.id.source_sub_title)).getText().toString());
        assertEquals("Sample Video 1 is a made-up clip for trying the video screens.",
                activity.descriptionText.getText().toString());
        // viewType 2 is a 360 panorama, threeDType 0 is flat
        assertEquals(View.VISIBLE, activity.panoramaIcon.getVisibility());
        assertEquals(View.GONE, activity.threeDIcon.getVisibility());
        // At least one recommendation view must exist, since the end of the test clicks the first
        // child.
        assertTrue(activity.recommendContainer.getChildCount() > 0);

        BottomOperationBar bar = (BottomOperationBar) activity.findViewById(R.id.bottom_bar);
        assertTrue(bar.getCenterButton().isEnabled());
        assertTrue(bar.getRightButton().isEnabled());
        // Because the event is posted sticky, getStickyEvent can read it after the click without
        // any subscriber. It must carry id 2001 and be marked as a stream.
        bar.getCenterButton().performClick();
        PlayVideoEvent event = EventBus.getDefault().getStickyEvent(PlayVideoEvent.class);
        assertEquals(2001L, event.getVideoDetailInfo().getId());
        assertTrue(event.isStream());

        // A recommendation opens the detail of that other video.
        pause();
        activity.recommendContainer.getChildAt(0).performClick();
        // Robolectric only records the started intent, and getNextStartedActivity takes it from
        // the shadow; no second activity is created.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        VideoResItem recommended = next.getParcelableExtra("EXTRA_VIDEO_ITEM");
        // The recommended id must equal the first entry of the loaded recommendation list and
        // differ from 2001, so the screen never offers the video being shown.
        assertEquals(activity.detailInfo.getRecommendationList().get(0).getId(), recommended.getId());
        assertTrue(recommended.getId() != 2001L);
    }

    @Test
    public void downloadRunsThroughTheEngineAndPausesAndResumes() throws Exception {
        final VideoDetailInfoActivity activity = open(2002, "Sample Video 2");
        final BottomOperationBar bar = (BottomOperationBar) activity.findViewById(R.id.bottom_bar);
        bar.getRightButton().performClick();
        // The request is stored asynchronously after the click, so the test polls
        // findByRemoteId(2002, 1) until the download engine holds it.
        waitFor(() -> DownloadRequestBuilder.findByRemoteId(2002, 1) != null);
        DownloadRequest request = DownloadRequestBuilder.findByRemoteId(2002, 1);
        assertTrue(request.getUrl().endsWith("/files/video/sample-video-2.mp4"));
        // The progress ring becomes visible once the screen reflects the running download, and it
        // is the control clicked next.
        waitFor(() -> bar.getProgressBar().getVisibility() == View.VISIBLE);

        // The progress ring pauses the download, and then resumes it.
        pause();
        bar.getProgressBar().performClick();
        // After the first ring click the stored request's status must change to 4.
        waitFor(() -> DownloadRequestBuilder.findByRemoteId(2002, 1).getDownloadStatus() == 4);
        // pause() inside the condition advances the main clock on every poll, so work queued on
        // the main looper runs. That lets detailInfo reflect the paused state before the second
        // click acts on it.
        waitFor(() -> {
            pause();
            return activity.detailInfo.isResStatusDownloadingPause();
        });
        pause();
        bar.getProgressBar().performClick();
        // After the second ring click the same request must move on to status 1.
        waitFor(() -> DownloadRequestBuilder.findByRemoteId(2002, 1).getDownloadStatus() == 1);
    }
}
