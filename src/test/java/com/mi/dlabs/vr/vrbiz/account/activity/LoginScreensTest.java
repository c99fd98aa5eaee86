/*
 * Opens the login activities through the Screens rule against the stub sign-in server and checks
 * what each flow stores. The flows are password login, a wrong password, a captcha round, a
 * two-step code screen, device account login and the register link. Each test starts from reset
 * statics and waits with Screens.waitFor for results that arrive later. Logins are confirmed
 * through VRAccountManager's account id and the account CommonUtils stores.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.webview.VRWebViewActivity;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The login screens against the sign-in stand-in and its accounts file, stubs/accounts.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginScreensTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Runs before each test, so a login from an earlier test cannot make the id checks pass
        // early.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills both fields and taps login, then returns at once, leaving the caller to wait for the
     * outcome.
     */
    private PassportLoginActivity submit(String account, String password) {
        PassportLoginActivity activity = screens.open(PassportLoginActivity.class);
        activity.accountEditor.setText(account);
        activity.passwordEditor.setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    /**
     * Error texts are compared against the app's own string resources rather than literals.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void passwordLoginSavesTheAccount() throws Exception {
        PassportLoginActivity activity = submit("demo", "demo-pass");
        // Both conditions are awaited together, since the id may be saved before the activity
        // finishes.
        waitFor(() -> "10001".equals(VRAccountManager.getInstance().getAccountId()) && activity.isFinishing());

        assertTrue(VRAccountManager.getInstance().isLoggedIn());
        AccountInfo2 saved = CommonUtils.getLoginAccount();
        assertEquals("10001", saved.getAccountId());
        assertFalse(saved.isUseSystem());
        // Only the token's prefix is fixed; the rest is not checked.
        assertTrue(saved.getServiceToken().startsWith("st-10001-"));
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        PassportLoginActivity activity = submit("demo", "wrong");
        waitFor(() -> activity.loginErrorView.getVisibility() == View.VISIBLE);

        assertEquals(text(R.string.login_password_error_text), activity.loginErrorView.getText().toString());
        // After an error the screen stays open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void neededCaptchaShowsTheCaptchaRowAndItsAnswerLogsIn() throws Exception {
        PassportLoginActivity activity = submit("captcha", "demo-pass");
        // A non-null tag on the captcha field is taken as the sign that the captcha arrived, and
        // the row, image and message are checked after it.
        waitFor(() -> activity.captchaEditor.getTag() != null);

        assertEquals(View.VISIBLE, activity.captchaContainer.getVisibility());
        assertNotNull(activity.captchaImage.getDrawable());
        assertEquals(text(R.string.login_input_captcha_text), activity.loginErrorView.getText().toString());

        // The typed answer and the captcha's ick go with the next try.
        activity.captchaEditor.setText("4xq7");
        // A second tap on the same button resubmits with the answer filled in.
        activity.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "10002".equals(VRAccountManager.getInstance().getAccountId()));
    }

    @Test
    public void stepTwoOpensTheCodeScreenWhichCompletesTheLogin() throws Exception {
        PassportLoginActivity activity = submit("step2", "demo-pass");
        ShadowActivity shadow = shadowOf(activity);
        // The code screen is started for a result, so the wait uses the for-result queue rather
        // than plain starts.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The login screen starts the code screen with request code 2.
        assertEquals(2, started.requestCode);
        assertEquals(LoginDynamicTokenActivity.class.getName(), started.intent.getComponent().getClassName());

        // The code screen opens with the exact intent the login screen built, so it gets whatever
        // extras were put on it.
        LoginDynamicTokenActivity codeScreen = screens.open(LoginDynamicTokenActivity.class, started.intent);
        ((EditText) codeScreen.findViewById(R.id.login_dynamic_token_input)).setText("246810");
        codeScreen.findViewById(R.id.login_dynamic_token_tv).performClick();
        // Tapping the text view toggles the trust checkbox, so the box reads checked afterwards.
        assertTrue(((CheckBox) codeScreen.findViewById(R.id.login_dynamic_token_trust_checkbox)).isChecked());
        codeScreen.findViewById(R.id.login_btn).performClick();

        waitFor(() -> "10004".equals(VRAccountManager.getInstance().getAccountId()) && codeScreen.isFinishing());
        assertEquals("10004", CommonUtils.getLoginAccount().getAccountId());
    }

    @Test
    public void deviceAccountLoginSavesASystemAccount() throws Exception {
        SystemAccountLoginActivity activity = screens.open(SystemAccountLoginActivity.class);
        // No credentials are typed; one tap logs in with the device account.
        activity.findViewById(R.id.login_btn).performClick();

        waitFor(() -> "10005".equals(VRAccountManager.getInstance().getAccountId()) && activity.isFinishing());
        // Unlike password login, this path stores the account with isUseSystem true.
        assertTrue(CommonUtils.getLoginAccount().isUseSystem());
    }

    @Test
    public void registerOpensTheRegisterPageOnTheServer() {
        LocalAccountLoginActivity activity = screens.open(LocalAccountLoginActivity.class);
        activity.findViewById(R.id.register_btn).performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The register URL is the vr.server system property followed by /pass/register.
        assertEquals(System.getProperty("vr.server") + "/pass/register", page.getStringExtra("EXTRA_WEBVIEW_URL"));
    }
}
