/*
 * Hosts LoginBaseFragment in a bare Activity, types an account and password, clicks login and
 * checks what reaches the LoginCallback. submit() gives the fragment the service id "vr-service".
 * Its callback appends each userId and authToken pair to results, and the tests poll that list
 * with waitFor.
 */
package com.xiaomi.passport.ui;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mi.dlabs.testing.Screens;
import com.xiaomi.accountsdk.account.data.c;
import com.xiaomi.passport.uicontroller.StandInPassport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The library's password-login screen against the sign-in stand-in and its accounts file,
 * stubs/accounts.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginBaseFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Each entry is the {userId, authToken} pair from one onAccountResult call, in call order.
     */
    private final List<String[]> results = new ArrayList<>();

    private LoginBaseFragment submit(String account, String password) {
        Activity host = screens.open(Activity.class);
        LoginBaseFragment fragment = new LoginBaseFragment();
        Bundle args = new Bundle();
        args.putString("extra_service_id", "vr-service");
        fragment.setArguments(args);
        fragment.setLoginCallback(new LoginCallback() {
            @Override
            public void onAccountResult(String userId, String authToken) {
                results.add(new String[]{userId, authToken});
            }

            @Override
            public void run(Runnable action) {
                // Runs the action at once on the calling thread, so work the fragment passes
                // through the callback needs no handler or looper step.
                action.run();
            }
        });
        // commitNow attaches the fragment synchronously, so its input fields and button exist
        // before the next lines set text and click.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.accountNameInput.setText(account);
        fragment.passwordInput.setText(password);
        fragment.loginButton.performClick();
        return fragment;
    }

    @Test
    public void passwordLoginHandsTheAccountAndTokenToTheHost() throws Exception {
        submit("demo", "demo-pass");
        waitFor(() -> !results.isEmpty());

        assertEquals("10001", results.get(0)[0]);
        c token = c.a(results.get(0)[1]);
        assertTrue(token.a.startsWith("st-10001-"));
    }

    @Test
    public void neededCaptchaShowsTheCaptchaAndItsAnswerGoesWithTheNextTry() throws Exception {
        LoginBaseFragment fragment = submit("captcha", "demo-pass");
        // The first try with the captcha account must not log in. The test waits until the captcha
        // area is visible and captchaIck is set, and results is still empty.
        waitFor(() -> fragment.captchaArea.getVisibility() == View.VISIBLE && fragment.captchaIck != null);
        assertTrue(results.isEmpty());

        // The second click reuses the same fragment, so the account and password typed earlier are
        // sent again together with the captcha answer.
        fragment.captchaInput.setText(StandInPassport.captchaAnswer());
        fragment.loginButton.performClick();
        waitFor(() -> !results.isEmpty());
        // The result only arrives after the captcha answer is supplied, and it must carry user id
        // 10002.
        assertEquals("10002", results.get(0)[0]);
    }
}
