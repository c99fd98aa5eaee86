/*
 * Opens AppDetailInfoActivity for app 1004 with an AppResItem in its intent and checks what it
 * shows once the detail from StubServer has loaded. The first test checks the text fields, the
 * comment count and rows, an enabled progress button, and an empty screenshot pager when the
 * detail has no screenshots. The second test lets the detail arrive before the activity is made
 * visible, then makes it visible and checks that the category is still bound.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDetailInfoActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsTheAppDetailFromTheServer() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared();
        // Only the id and name are set; the rest of what the screen shows comes from the server's
        // detail.
        AppResItem item = new AppResItem();
        item.setId(1004);
        item.setName("Sample App 4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailInfoActivity.class)
                .putExtra("EXTRA_APP_ITEM", (Parcelable) item);
        final AppDetailInfoActivity activity = screens.open(AppDetailInfoActivity.class, intent);

        waitFor(() -> activity.appDetailInfo != null);
        assertEquals("Sample App 4 is a made-up app for trying the store screens.", activity.descriptionView.getText().toString());
        // These views show a label before the value, so only the ending is compared.
        assertTrue(activity.authorView.getText().toString().endsWith(" Sample Studio B"));
        assertTrue(activity.versionView.getText().toString().endsWith(" 1.1.0"));
        assertTrue(activity.categoryView.getText().toString().endsWith(" Action"));
        // The count is shown in brackets, and each of the two comments gets one row in the comment
        // area.
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.comment_count_tv)).getText().toString());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.comment_content_area)).getChildCount());
        assertTrue(activity.bottomBar.getProgressButton().isEnabled());

        // A detail without screenshots shows no pages.
        activity.appDetailInfo.getScreenshotUrlList().clear();
        AppDetailInfoActivity.bindAppDetail(activity);
        // Idling runs anything the bind queued on the main looper before the pager's children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildCount());
    }

    @Test
    public void bindsADetailThatArrivesBeforeTheFirstLayout() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared();
        AppResItem item = new AppResItem();
        item.setId(1004);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailInfoActivity.class)
                .putExtra("EXTRA_APP_ITEM", (Parcelable) item);
        // The activity is created, started and resumed without visible(), so its window is not
        // attached and no layout pass has run; the controller is registered with the screens rule.
        ActivityController<AppDetailInfoActivity> controller =
                screens.add(Robolectric.buildActivity(AppDetailInfoActivity.class, intent)).create().start().resume();
        final AppDetailInfoActivity activity = controller.get();
        waitFor(() -> activity.appDetailInfo != null);
        // The activity is made visible only after the detail is in, which checks that a bind done
        // before the first layout is not lost.
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.categoryView.getText().toString().endsWith(" Action"));
    }
}
