/*
 * Checks the Me page of the main screen: each row must start a screen by intent action kept inside
 * the app's package, and the settings row's red badge must follow the pending-upgrade event. The
 * fragment is added to a bare FragmentActivity, and the started intents are read from that host's
 * shadow.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;
import com.mi.dlabs.vr.vrbiz.ui.view.listitem.ListItemCategoryStyleA;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HulkMeFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    private FragmentActivity host;
    private View page;

    @Before
    public void setUp() {
        host = screens.open(FragmentActivity.class);
        HulkMeFragment fragment = new HulkMeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The page view exists at once because commitNow ran the fragment's view creation.
        page = fragment.getView();
    }

    private String actionOfRow(int rowId) {
        // Clicks the row, takes the next queued start and checks that it is limited to the host's
        // own package before returning its action.
        page.findViewById(rowId).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(host.getPackageName(), intent.getPackage());
        return intent.getAction();
    }

    @Test
    public void rowsOpenTheirScreensThroughTheirActions() {
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.localvideo", actionOfRow(R.id.local_video));
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.myapp", actionOfRow(R.id.local_app));
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.downloadcenter", actionOfRow(R.id.download_center));
        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.settings", actionOfRow(R.id.settings));
    }

    @Test
    public void settingsBadgeFollowsThePendingUpgrade() {
        // The badge view is taken from the settings row, which is a ListItemCategoryStyleA.
        View badge = ((ListItemCategoryStyleA) page.findViewById(R.id.settings)).getRedPointIcon();
        EventBus.getDefault().post(new HasPendingUpgradeOperationChangeEvent(true));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Posting false must hide the badge fully (GONE) rather than leave it INVISIBLE.
        EventBus.getDefault().post(new HasPendingUpgradeOperationChangeEvent(false));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
