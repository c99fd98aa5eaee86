/*
 * Registers a launchable activity for a package in Robolectric's package manager and calls
 * UtilsBridge.startApp with that package. It checks both effects: the started intent targets that
 * activity with FLAG_ACTIVITY_NEW_TASK set, and a finish3dlauncher broadcast was sent. The same
 * registration makes isAppInstalled answer true.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UtilsBridgeTest {

    @Test
    public void startAppLaunchesTheAppAndTellsThe3dLauncherToFinish() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName game = new ComponentName("com.example.vrgame", "com.example.vrgame.GameActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The MAIN/LAUNCHER filter added below is what lets the package manager resolve the
        // package to this activity as its launch entry.
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);

        UtilsBridge.startApp("com.example.vrgame");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(game, started.getComponent());
        // Only the NEW_TASK bit is tested, so other flags on the intent do not fail the check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        boolean finishSent = false;
        // ORs over every broadcast sent, so the finish broadcast passes wherever it falls among
        // others.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            finishSent |= "com.mi.dlabs.vr.vrbiz.intent.action.finish3dlauncher".equals(broadcast.getAction());
        }
        assertTrue(finishSent);
        assertTrue(UtilsBridge.isAppInstalled("com.example.vrgame"));
    }
}
