/*
 * Signs in as the "notify" account on PassportLoginActivity and checks that the login stops for an
 * identity check: the screen must start NotificationActivity for a result with request code 1.
 * That activity is then run with the same intent it was started with, until it finishes with
 * RESULT_OK and user id "10003". Its result is handed back to the login screen, after which the
 * account manager must hold that id and the login screen must finish.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.xiaomi.passport.ui.NotificationActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A login that needs the identity check (the "notify" account of stubs/accounts.json) goes through
 * the passport library's NotificationActivity and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationLoginTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void identityCheckAnswersTheAccountAndTheLoginCompletes() throws Exception {
        // Shared statics are reset first so an account or state left by another test cannot be
        // picked up by this login.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        PassportLoginActivity activity = screens.open(PassportLoginActivity.class);
        activity.accountEditor.setText("notify");
        activity.passwordEditor.setText("demo-pass");
        activity.findViewById(R.id.login_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The click starts the login off the test thread, so the request for NotificationActivity
        // shows up later; peeking leaves it queued for the next line to take.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(NotificationActivity.class.getName(), started.intent.getComponent().getClassName());

        NotificationActivity check = screens.open(NotificationActivity.class, started.intent);
        waitFor(check::isFinishing);
        ShadowActivity checkShadow = shadowOf(check);
        assertEquals(Activity.RESULT_OK, checkShadow.getResultCode());
        assertEquals("10003", checkShadow.getResultIntent().getStringExtra("extra_user_id"));

        // Passes the check's result code and intent to the login screen as the reply to its
        // started intent, which is what lets the login go on.
        shadow.receiveResult(started.intent, checkShadow.getResultCode(), checkShadow.getResultIntent());
        waitFor(() -> "10003".equals(VRAccountManager.getInstance().getAccountId()) && activity.isFinishing());
        // A token starting with "st-10003-" ties the saved token to user 10003.
        assertTrue(CommonUtils.getLoginAccount().getServiceToken().startsWith("st-10003-"));
    }
}
