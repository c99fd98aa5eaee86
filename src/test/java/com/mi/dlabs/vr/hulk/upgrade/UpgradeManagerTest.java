/*
 * Checks that a saved mandatory upgrade is offered only when its target version is newer than the
 * installed 2.1.0 and its weight is high enough. Each case overwrites the field on the shared
 * UpgradeManager singleton in turn.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.mi.dlabs.vr.vrbiz.upgrade.UpgradeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @After
    public void tearDown() {
        // The manager is a singleton shared across the test run, so its mandatory info is emptied
        // here and later tests do not see this test's entry.
        UpgradeManager.getInstance().mandatoryUpgradeInfo = new UpgradeInfo("");
    }

    @Test
    public void savedMandatoryUpgradeIsShownOnlyWhileItsVersionIsNewer() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info for the app is edited in place, so the installed version
        // reads 2.1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
        UpgradeManager manager = UpgradeManager.getInstance();
        manager.setDialogShown(false);

        manager.mandatoryUpgradeInfo = new UpgradeInfo("{\"toVersion\":\"2.0.9\",\"weight\":10}");
        assertFalse(manager.shouldShowUpgrade());

        manager.mandatoryUpgradeInfo = new UpgradeInfo("{\"toVersion\":\"2.1.1\",\"weight\":10}");
        assertTrue(manager.shouldShowUpgrade());

        manager.mandatoryUpgradeInfo = new UpgradeInfo("{\"toVersion\":\"2.1.1\",\"weight\":9}");
        // With the same newer version 2.1.1, a weight of 9 instead of 10 hides the prompt.
        assertFalse(manager.shouldShowUpgrade());
    }
}
