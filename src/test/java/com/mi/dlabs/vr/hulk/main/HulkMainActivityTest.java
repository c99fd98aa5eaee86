/*
 * Drives the app through its real launch path under Robolectric and checks the main screen's tabs,
 * splash, upgrade badge, back-to-top event, VR guide and jump handling. Each test opens activities
 * through the Screens rule and then reads the shadow activity's queue of started intents to see
 * where the screen went. The shared EventBus default instance links the tests to the screen: some
 * tests post events to it, and others register a listener and read what it collected. Time-based
 * behaviour, such as the splash timer, is driven by idling the main looper for a set duration
 * rather than by waiting.
 */
package com.mi.dlabs.vr.hulk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.dlabs.component.downloadmanager.DownloadService;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.init.HulkApplication;
import com.mi.dlabs.vr.hulk.launch.HulkLaunchActivity;
import com.mi.dlabs.vr.hulk.main.fragment.HulkAppFragment;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.main.fragment.LaunchFragment;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HulkMainActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Records the tag of each BackToTopEvent posted while it is registered, in order of arrival.
     */
    public static class TopListener {
        final List<String> tags = new ArrayList<String>();

        public void onEvent(BackToTopEvent event) {
            tags.add(event.tag);
        }
    }

    /**
     * Each tab child holds a TextView with id btn_text; the label is read from it, so index 0 is
     * the leftmost tab.
     */
    private static String tabText(LinearLayout tabs, int index) {
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.btn_text)).getText().toString();
    }

    @Test
    public void launcherOpensMainScreenWithAppVideoAndMeTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HulkApplication);
        // The application found itself in the core process, which starts the download service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric creates the manifest's application before each test, so the service start is
        // already queued when the test begins.
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        HulkLaunchActivity launcher = screens.open(HulkLaunchActivity.class);
        // The launcher only forwards: it must already be finishing and must have queued exactly
        // the main screen as its next start.
        assertTrue(launcher.isFinishing());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HulkMainActivity.class.getName(), started.getComponent().getClassName());

        // Opening the main screen with the launcher's own intent keeps any extras the launcher
        // set.
        HulkMainActivity main = screens.open(HulkMainActivity.class, started);
        LinearLayout tabs = main.tabHost.getTabWidget();
        assertEquals(3, tabs.getChildCount());
        assertEquals("Apps", tabText(tabs, 0));
        assertEquals("Videos", tabText(tabs, 1));
        assertEquals("Me", tabText(tabs, 2));
        // With no jump extras the first tab, Apps, starts selected.
        assertEquals(0, main.tabHost.getSelectedPosition());

        // The splash lies over the tabs until its event, three seconds later, removes it.
        String splashTag = LaunchFragment.class.getName();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(splashTag));
        // Four seconds leaves one second of slack past the splash delay, so the posted removal has
        // run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(splashTag));

        EventBus.getDefault().post(new HasPendingUpgradeOperationChangeEvent(true));
        // No looper idle follows the post, so the badge on the Me tab (index 2) must change during
        // the post itself.
        assertEquals(View.VISIBLE, tabs.getChildAt(2).findViewById(R.id.red_point_tip).getVisibility());
    }

    @Test
    public void secondTapOnTheSelectedTabAsksItsListBackToTop() {
        HulkMainActivity main = screens.open(HulkMainActivity.class);
        TopListener listener = new TopListener();
        // The listener is unregistered in finally so a failed assertion cannot leave it on the
        // shared bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            View appTab = main.tabHost.getTabWidget().getChildAt(0);
            // Apps is already selected, yet two clicks must give exactly one event, and it must
            // carry the app fragment's tag.
            appTab.performClick();
            appTab.performClick();
            assertEquals(1, listener.tags.size());
            assertEquals(HulkAppFragment.TAG, listener.tags.get(0));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void vrButtonOpensTheGuideThatOpensTheLauncherOnceWhenTurnedSideways() {
        HulkMainActivity main = screens.open(HulkMainActivity.class);
        main.switchVrButton.performClick();
        // The first-run recommendation check may have started its own screen meanwhile.
        Intent guide = shadowOf(main).getNextStartedActivity();
        // Skips queued starts until the guide; if none is queued the next call returns null and
        // the loop ends with a NullPointerException instead of spinning.
        while (!GuideActivity.class.getName().equals(guide.getComponent().getClassName())) {
            guide = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(guide.getBooleanExtra("EXTRA_IS_ENTER_LAUNCHER", false));

        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the shadow manager before the guide screen opens, so it is
        // present when the guide looks it up.
        shadowOf(sensors).addSensor(accelerometer);
        GuideActivity guideScreen = screens.open(GuideActivity.class, guide);
        // Gravity of 9.8 lies wholly on the x axis, which is how the accelerometer reads a device
        // held on its side.
        SensorEvent sideways = SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(sideways);
        // The same reading is sent twice; the guide must still start the launcher only once.
        shadowOf(sensors).sendSensorEventToListeners(sideways);
        int launches = 0;
        // Drains every queued start and counts only those that ask to show the launcher.
        for (Intent started = shadowOf(guideScreen).getNextStartedActivity(); started != null;
                started = shadowOf(guideScreen).getNextStartedActivity()) {
            launches += started.getBooleanExtra("EXTRA_IS_SHOW_LAUNCHER", false) ? 1 : 0;
        }
        assertEquals(1, launches);
    }

    @Test
    public void jumpToTheVideoMainPageSelectsTheVideoTabWithoutSplash() {
        // The jump JSON asks for the main page with type video, which must select index 1, the
        // Videos tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HulkMainActivity.class)
                .putExtra("EXTRA_IS_FROM_JUMP", true)
                .putExtra("EXTRA_JUMP_DATA", "{\"action\":\"main\",\"type\":\"video\"}");
        HulkMainActivity main = screens.open(HulkMainActivity.class, intent);
        assertEquals(1, main.tabHost.getSelectedPosition());
        // A jump skips the splash entirely, so it is absent at once with no looper idle.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LaunchFragment.class.getName()));
    }

    @Test
    public void tapAtTheRightEdgeOfTheMeTabSelectsMe() {
        HulkMainActivity main = screens.open(HulkMainActivity.class);
        // Past the splash; then a tap two pixels inside the Me tab's right edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View me = main.tabHost.getTabWidget().getChildAt(2);
        int[] at = new int[2];
        // Window coordinates are used because the touch is dispatched to the decor view, which
        // hit-tests from the window origin.
        me.getLocationInWindow(at);
        // For example, a Me tab at x 720, y 1800, 360 wide and 150 high gives a tap at x 1078, y
        // 1875.
        float x = at[0] + me.getWidth() - 2;
        float y = at[1] + me.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        // DOWN and UP 50 ms apart at one point form a tap, routed by hit testing rather than by
        // calling the tab's click directly.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets any click or selection posted by the touch run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, main.tabHost.getSelectedPosition());
        // No queued start may be the guide, so a tap near the tab edge must not reach the VR
        // button.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null;
                started = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
