/*
 * Checks how BasePreferenceActivity ties a subclass to the default EventBus over its lifecycle.
 * The two nested subclasses differ only in whether they declare an onEventMainThread handler for
 * PushMsgNotifyChangeEvent. Each test builds one through Robolectric and hands its controller to
 * the Screens rule. It then creates the activity, inspects EventBus registration and destroys it.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.vrbiz.event.PushMsgNotifyChangeEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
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
public class BasePreferenceActivityTest {

    @Rule
    public final Screens screens = new Screens();

    public static class HandlerSettingsActivity extends BasePreferenceActivity {
        int changes;

        /**
         * The tests rely on EventBus finding this public method: one post raises changes from 0 to
         * 1 only if the base class registered the activity on create.
         */
        public void onEventMainThread(PushMsgNotifyChangeEvent event) {
            changes++;
        }
    }

    public static class PlainSettingsActivity extends BasePreferenceActivity {
    }

    @Before
    public void setUp() {
        // The swipe-back listener reads its thresholds through the app context.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void subclassWithHandlerIsRegisteredUntilDestroy() {
        ActivityController<HandlerSettingsActivity> controller =
                screens.add(Robolectric.buildActivity(HandlerSettingsActivity.class)).create();
        HandlerSettingsActivity activity = controller.get();

        EventBus.getDefault().post(new PushMsgNotifyChangeEvent());
        // The count is read straight after post because the test runs on the main thread, where
        // EventBus delivers main-thread handlers at once instead of queueing them.
        assertEquals(1, activity.changes);

        controller.destroy();
        // After destroy the activity must be off the default bus; otherwise the process-wide bus
        // would keep delivering to a finished activity.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void subclassWithoutHandlerIsNotRegistered() {
        ActivityController<PlainSettingsActivity> controller =
                screens.add(Robolectric.buildActivity(PlainSettingsActivity.class)).create();
        // Checked between create and destroy, while the activity is alive; false shows the base
        // class skipped registering a subclass that has no handler.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        controller.destroy();
    }
}
