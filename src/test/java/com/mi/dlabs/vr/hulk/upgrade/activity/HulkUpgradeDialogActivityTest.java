/*
 * Drives HulkUpgradeDialogActivity under Robolectric, building or opening it through the Screens
 * rule. The first test shows a mandatory prompt, then reuses the same activity for an optional one
 * through a new intent, and tears it down. The second test puts the device on mobile data with
 * room on external storage and taps the update button.
 */
package com.mi.dlabs.vr.hulk.upgrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HulkUpgradeDialogActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void mandatoryPromptCannotBeDismissedAndLeavesNoReceiverBehind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent mandatory = new Intent(app, HulkUpgradeDialogActivity.class)
                .putExtra("extra_is_mandatory_upgrade", true)
                .putExtra("extra_upgrade_content", "Version 1.1.0");
        ActivityController<HulkUpgradeDialogActivity> controller =
                screens.add(Robolectric.buildActivity(HulkUpgradeDialogActivity.class, mandatory)).setup();
        HulkUpgradeDialogActivity dialog = controller.get();
        assertEquals(View.GONE, dialog.mBtnsArea.getVisibility());
        assertEquals(View.VISIBLE, dialog.mUpgradeProgressBtn.getVisibility());
        dialog.onBackPressed();
        // A mandatory prompt swallows Back, so the activity is not finishing afterwards.
        assertFalse(dialog.isFinishing());

        // The same window then shows an optional prompt, which offers Later and Now.
        controller.newIntent(new Intent(app, HulkUpgradeDialogActivity.class)
                .putExtra("extra_upgrade_content", "Version 1.1.0"));
        assertEquals(View.VISIBLE, dialog.mBtnsArea.getVisibility());
        // The full teardown runs first, so the loop below can check that no DownloadStateReceiver
        // stays registered with the application.
        controller.pause().stop().destroy();

        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof DownloadStateReceiver);
        }
    }

    @Test
    public void onMobileDataTheOptionalPromptWaitsForTheConfirmation() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is reported as mounted and given 100000 blocks in total, free and
        // available, so its reported space is not zero.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile connection, which is the case this test
        // covers.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        HulkUpgradeDialogActivity prompt = screens.open(HulkUpgradeDialogActivity.class,
                new Intent(app, HulkUpgradeDialogActivity.class).putExtra("extra_upgrade_content", "Version 1.1.0"));
        prompt.findViewById(R.id.update_now_btn).performClick();

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirmation dialog is showing while the prompt stays open, so nothing goes ahead
        // until it is answered.
        assertFalse(prompt.isFinishing());
    }
}
