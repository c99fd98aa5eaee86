/*
 * Drives the comment screens against StubServer as user 10001, with a separate app id in each
 * test. One test opens the list for app 1001 and checks the all, good and bad lists, switching
 * tabs, and paging to the end without duplicate ids. The other two post a comment through
 * AppComposeCommentActivity and then open the list to find it. A rating of 4 must appear in the
 * all and good lists; a rating of 2 goes through the reason screen first and must appear in the
 * bad list.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppCommentList;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppCommentListActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared().reset();
        // comments are V3 calls, which need a signed-in user
        VRAccountManager.getInstance().saveLoginAccount("10001", "token", "security", false);
    }

    /**
     * The list screen reads the app id, name and remote version from these extras.
     */
    private AppCommentListActivity openList(long appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCommentListActivity.class)
                .putExtra("EXTRA_APP_ID", appId)
                .putExtra("EXTRA_APP_NAME", "Sample App")
                .putExtra("EXTRA_APP_REMOTE_VERSION", "1.2.0");
        return screens.open(AppCommentListActivity.class, intent);
    }

    /**
     * The package name follows the app id, so 1002 gives "com.example.sampleapp2"; the screen is
     * returned right after submitting, before the server answers.
     */
    private AppComposeCommentActivity compose(long appId, float rating, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppComposeCommentActivity.class)
                .putExtra("EXTRA_APP_ID", appId)
                .putExtra("EXTRA_APP_NAME", "Sample App")
                .putExtra("EXTRA_APP_PACKAGENAME", "com.example.sampleapp" + (appId - 1000))
                .putExtra("EXTRA_APP_LOCAL_VERSION", "1.0.0");
        AppComposeCommentActivity activity = screens.open(AppComposeCommentActivity.class, intent);
        activity.ratingBar.setRating(rating);
        activity.inputEdit.setText(text);
        // the submit button's action, without the double-tap guard it sits behind
        new ComposeCommentSubmitAction(activity).onThrottledClick();
        return activity;
    }

    /**
     * True when any loaded comment's text equals the given text exactly.
     */
    private static boolean shows(AppCommentListAdapter adapter, String text) {
        for (VRAppCommentList.Comment comment : adapter.getComments()) {
            if (text.equals(comment.commentValue)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void commentsListByAllGoodAndBadAndPageOn() throws Exception {
        final AppCommentListActivity list = openList(1001);
        // 12 comments, 9 of 3 stars or more; ten to a page
        waitFor(() -> list.allAdapter.getComments().size() == 10
                && list.goodAdapter.getComments().size() == 9 && list.badAdapter.getComments().size() == 3);
        // ratingCount holds the total of 12 even though the all list has loaded only the first
        // page of 10.
        assertEquals(12, list.ratingCount);

        // Showing the bad tab hides the all list with INVISIBLE, not GONE.
        list.findViewById(R.id.show_bad_btn).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.comment_list_view_bad).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.comment_list_view_all).getVisibility());

        list.findViewById(R.id.show_all_btn).performClick();
        RecyclerView all = ((SwipeRefreshListView) list.findViewById(R.id.comment_list_view_all)).getRecyclerView();
        // Scrolling to the last loaded item is what asks for the next page; idling 3 s of
        // main-looper time lets the smooth scroll finish.
        all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.allAdapter.getComments().size() == 12 && list.allEnded);
        Set<Long> ids = new HashSet<Long>();
        for (VRAppCommentList.Comment comment : list.allAdapter.getComments()) {
            ids.add(comment.commentId);
        }
        // Twelve distinct ids show that the second page added the two remaining comments and
        // repeated none from the first.
        assertEquals(12, ids.size());
    }

    @Test
    public void anAddedCommentShowsInTheList() throws Exception {
        final AppComposeCommentActivity activity = compose(1002, 4, "Runs smoothly here.");
        // The compose screen finishes once the comment has been sent and accepted.
        waitFor(activity::isFinishing);

        final AppCommentListActivity list = openList(1002);
        // the screen loads its all, good and bad lists each on its own
        waitFor(() -> shows(list.allAdapter, "Runs smoothly here.") && shows(list.goodAdapter, "Runs smoothly here."));
    }

    @Test
    public void aLowRatingAsksForTheReasonBeforeSubmitting() throws Exception {
        final AppComposeCommentActivity activity = compose(1003, 2, "Too slow for me.");
        // A rating of 2 starts the reason screen by action instead of finishing, so the comment is
        // not sent yet.
        Intent reasons = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.appnegativecomment", reasons.getAction());
        assertFalse(activity.isFinishing());

        // Returning a reason with RESULT_OK lets the compose screen submit and finish.
        shadowOf(activity).receiveResult(reasons, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_APP_NEGATIVE_COMMENT", "Makes me dizzy"));
        waitFor(activity::isFinishing);

        final AppCommentListActivity list = openList(1003);
        // Only the bad list is checked, since 2 stars is below the 3 stars a comment needs to
        // count as good.
        waitFor(() -> shows(list.badAdapter, "Too slow for me."));
    }
}
