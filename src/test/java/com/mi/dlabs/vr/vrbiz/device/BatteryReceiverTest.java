/*
 * Checks that the battery receiver posts exactly one toast event across a 20% and a 21% broadcast,
 * and that its text names the percent. The test object subscribes to the default event bus only
 * for the two broadcasts and collects each toast message.
 */
package com.mi.dlabs.vr.vrbiz.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mi.dlabs.vr.vrbiz.event.UnityShowToastEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BatteryReceiverTest {

    public final List<String> toasts = new ArrayList<String>();

    /**
     * Called by the bus on the posting thread for each toast event while this object is
     * registered; records the message text.
     */
    public void onEvent(UnityShowToastEvent event) {
        toasts.add(event.message);
    }

    @Test
    public void lowBatteryToastCarriesThePercentText() {
        EventBus.getDefault().register(this);
        try {
            BatteryReceiver receiver = new BatteryReceiver();
            receiver.onReceive(RuntimeEnvironment.getApplication(), battery(20));
            receiver.onReceive(RuntimeEnvironment.getApplication(), battery(21));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, toasts.size());
        assertEquals("Battery low: 20% left", toasts.get(0));
    }

    private static Intent battery(int level) {
        // The level is out of a scale of 100, so it is also the percent: 20 of 100 gives 20%.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100);
    }
}
