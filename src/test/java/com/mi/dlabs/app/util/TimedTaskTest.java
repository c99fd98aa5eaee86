/*
 * Checks that TimedTask.getFlag returns the caller's default for a key that was never stored, and
 * the stored value once setFlag has written one for the same context.
 */
package com.mi.dlabs.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimedTaskTest {

    @Test
    public void getFlagGivesTheDefaultAndSetFlagStoresTheGivenValue() {
        Context context = RuntimeEnvironment.getApplication();
        // The fresh test application has no "flag" entry, so the default true comes back.
        assertTrue(TimedTask.getFlag(context, "flag", true));
        TimedTask.setFlag(context, "flag", false);
        assertFalse(TimedTask.getFlag(context, "flag", true));
    }
}
