/*
 * Checks that UnityCallback, once registered on the default EventBus, forwards a toast event to
 * Unity as a showToast message for CallbackGameObject, and drops one with empty text. UnityPlayer
 * here keeps a list of sent messages as object, method and text. Only entries added after the
 * count taken before posting are examined.
 */
package com.mi.dlabs.vr.bridgeforunity.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import com.mi.dlabs.vr.vrbiz.event.UnityShowToastEvent;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityCallbackTest {

    @Test
    public void toastEventsReachTheUnityGameObjectAndEmptyOnesAreDropped() throws Exception {
        UnityCallback.getInstance().registerEventBus();
        // Messages already in the shared list from earlier work are skipped by starting the scan
        // at this index.
        int before = UnityPlayer.getSentMessages().size();

        EventBus.getDefault().post(new UnityShowToastEvent(""));
        EventBus.getDefault().post(new UnityShowToastEvent("Battery low"));

        String[] toast = null;
        // Waits up to 200 sleeps of 10 ms, about two seconds, rescanning new messages each time.
        // Every scanned message is checked for empty text, so an empty toast that arrives before
        // or alongside "Battery low" fails the test.
        for (int i = 0; i < 200 && toast == null; i++) {
            Thread.sleep(10);
            List<String[]> sent = UnityPlayer.getSentMessages();
            for (String[] message : sent.subList(before, sent.size())) {
                assertNotEquals("an empty toast was sent", "", message[2]);
                if ("Battery low".equals(message[2])) {
                    toast = message;
                }
            }
        }
        assertArrayEquals(new String[]{"CallbackGameObject", "showToast", "Battery low"}, toast);
    }
}
