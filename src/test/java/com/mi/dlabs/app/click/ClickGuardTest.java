/*
 * Checks ClickGuard's 500 ms window against the Robolectric clock, where SystemClock.sleep moves
 * time forward without a real wait. setUp resets the shared statics, so the first tap in each test
 * has no earlier tap to compare with.
 */
package com.mi.dlabs.app.click;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.mi.dlabs.testing.SandboxStatics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickGuardTest {

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tapsWithinHalfASecondOfTheLastAcceptedTapAreTooFast() {
        // Accepted, because the reset left no previous tap.
        assertFalse(ClickGuard.isFastDoubleClick());
        SystemClock.sleep(300);
        assertTrue(ClickGuard.isFastDoubleClick());
        // The blocked tap does not restart the window: 500 ms after the first tap is accepted.
        SystemClock.sleep(199);
        assertTrue(ClickGuard.isFastDoubleClick());
        SystemClock.sleep(1);
        // 300 + 199 + 1 = 500 ms after the first accepted tap, so this tap is accepted and becomes
        // the new reference, which makes the immediate next tap too fast.
        assertFalse(ClickGuard.isFastDoubleClick());
        assertTrue(ClickGuard.isFastDoubleClick());
    }
}
