/*
 * Checks the settings screen: switches store their values and keep them when reopened, the push
 * switch announces its change on the EventBus only after storing it, and a manual update check
 * offers a newer server version in a non-mandatory dialog. Rows are clicked by preference key
 * through the ListView adapter. Stored values are read back with TimedTask.getSettingBoolean,
 * using true as the default.
 */
package com.mi.dlabs.vr.hulk.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.preferenceview.MySwitchPreference;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.upgrade.activity.HulkUpgradeDialogActivity;
import com.mi.dlabs.vr.vrbiz.event.PushMsgNotifyChangeEvent;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class HulkSettingsActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Counts push-switch events and records the stored value as it is when each event is handled.
     */
    public static class PushListener {
        int changes;
        Boolean stored;

        public void onEvent(PushMsgNotifyChangeEvent event) {
            changes++;
            // The default true means a missing value would read as true, so reading false shows
            // the new value was already written.
            stored = TimedTask.getSettingBoolean(RuntimeEnvironment.getApplication(), "key_settings_push_msg_notify_p", true);
        }
    }

    private static void clickRow(HulkSettingsActivity activity, String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        // Finds the adapter position of the preference with this key and clicks it there; the test
        // fails if no row has that key.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // A null view is passed because the list routes the click by position and id, not
                // by the row's view.
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        fail("no row " + key);
    }

    @Test
    public void switchesKeepTheirValueAndThePushSwitchAnnouncesItsChange() {
        HulkSettingsActivity activity = screens.open(HulkSettingsActivity.class);
        PushListener listener = new PushListener();
        EventBus.getDefault().register(listener);
        try {
            clickRow(activity, "key_settings_push_msg_notify_p");
            clickRow(activity, "key_settings_network_notify_p");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Both switches were clicked, but only the push switch posts an event.
        assertEquals(1, listener.changes);
        // Both start on by default, so one click each turns them off and stores false.
        assertFalse(TimedTask.getSettingBoolean(activity, "key_settings_push_msg_notify_p", true));
        assertFalse(TimedTask.getSettingBoolean(activity, "key_settings_network_notify_p", true));

        // A fresh screen must show the stored values, not the defaults.
        HulkSettingsActivity reopened = screens.open(HulkSettingsActivity.class);
        assertFalse(((MySwitchPreference) reopened.findPreference("key_settings_push_msg_notify_p")).isChecked());
        assertFalse(((MySwitchPreference) reopened.findPreference("key_settings_network_notify_p")).isChecked());
    }

    @Test
    public void thePushSwitchsEventFindsTheNewValueStored() {
        HulkSettingsActivity activity = screens.open(HulkSettingsActivity.class);
        PushListener listener = new PushListener();
        EventBus.getDefault().register(listener);
        try {
            clickRow(activity, "key_settings_push_msg_notify_p");
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The event must see false already stored, so the value is written before the event is
        // posted.
        assertEquals(Boolean.FALSE, listener.stored);
    }

    @Test
    public void manualUpdateCheckOffersTheServersNewerVersion() throws InterruptedException {
        StubServer.shared();
        // External storage is mounted and given space before the check, since the upgrade path
        // looks at storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        HulkSettingsActivity activity = screens.open(HulkSettingsActivity.class);

        clickRow(activity, "key_settings_check_update_p");
        Intent dialog = null;
        // Polls for up to 500 times 20 ms, about ten seconds, idling the main looper each round so
        // the result of the background check can start the dialog.
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(dialog);
        assertEquals(HulkUpgradeDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The default true means a missing extra would fail, so the offer must be marked as not
        // mandatory.
        assertFalse(dialog.getBooleanExtra("extra_is_mandatory_upgrade", true));
        assertTrue(dialog.getStringExtra("extra_upgrade_content").contains("1.1.0"));
    }
}
