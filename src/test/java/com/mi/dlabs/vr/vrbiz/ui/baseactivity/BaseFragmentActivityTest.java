/*
 * Checks that an activity built on the base fragment activity is on the default event bus from
 * create until destroy. While registered, it gets BackToTopEvent through its main-thread handler
 * and finishes on FinishActivityEvent. After destroy it is unregistered and receives nothing.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;
import com.mi.dlabs.vr.vrbiz.event.FinishActivityEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Minimal subclass that records the tag of each back-to-top event, leaving bus registration to
     * the base class.
     */
    public static class TabActivity extends BaseFragmentActivity {
        final List<String> tags = new ArrayList<String>();

        public void onEventMainThread(BackToTopEvent event) {
            tags.add(event.tag);
        }
    }

    @Test
    public void receivesEventsFromCreateUntilDestroy() {
        // Only created, not started or resumed, so events arriving here show that registration
        // happens in create.
        ActivityController<TabActivity> controller = screens.add(Robolectric.buildActivity(TabActivity.class)).create();
        TabActivity activity = controller.get();

        EventBus.getDefault().post(new BackToTopEvent("app"));
        // Delivered at once because the post comes from the main thread and the handler runs in
        // main-thread mode.
        assertEquals(1, activity.tags.size());
        assertEquals("app", activity.tags.get(0));

        EventBus.getDefault().post(new FinishActivityEvent());
        assertTrue(activity.isFinishing());

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        // A post after destroy must not reach the activity, so the count stays at 1.
        EventBus.getDefault().post(new BackToTopEvent("app"));
        assertEquals(1, activity.tags.size());
    }
}
