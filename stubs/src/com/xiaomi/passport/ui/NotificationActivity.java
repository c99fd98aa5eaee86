// Stand-in for the passport UI library's NotificationActivity, which the vendored copy does not hold:
// the identity-check (notification) page a login may ask for. The stand-in shows no page; the
// sign-in stand-in (com.xiaomi.passport.uicontroller.StandInPassport) confirms the check at once.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.NotificationLoginEndParams;
import com.xiaomi.passport.d.z;
import com.xiaomi.passport.uicontroller.NotificationAuthFuture;
import com.xiaomi.passport.uicontroller.NotificationLoginFuture;
import com.xiaomi.passport.uicontroller.UiControllerFactory;

/**
 * Started with the page's parameters ("notification_params", see CommonUtils.createAuthIntent) and
 * the service id. For a login it signs in after the check and ends with RESULT_OK,
 * "extra_user_id" and "extra_authtoken" ("token,security"); for a check alone it ends with
 * RESULT_OK and "notification_auth_end". A failure is shown and the screen ends with
 * RESULT_CANCELED.
 */
public class NotificationActivity extends Activity {
    NotificationLoginFuture loginFuture;
    NotificationAuthFuture authFuture;
    private AlertDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z params = getIntent().getParcelableExtra("notification_params");
        UiControllerFactory controller = UiControllerFactory.getInstance(this);
        if (params.b) {
            loginFuture = controller.loginWithNotification(
                    new NotificationLoginEndParams(params.a, getIntent().getStringExtra("service_id")),
                    new NotificationLoginCallback(this));
        } else {
            authFuture = controller.authNotification(params.a, new NotificationAuthCallback(this));
        }
    }

    /** Keeps the signed-in account on the device, then ends the screen (NotificationSuccessTask). */
    void handleLoginResult(AccountInfo info) {
        UiControllerFactory.getInstance(this).addOrUpdateAccountManager(info, new NotificationSuccessTask(this, info));
    }

    /** Answers the account authenticator that asked for the login, if one did. */
    void onLoginSuccess(Bundle result) {
        Parcelable response = getIntent().getParcelableExtra("accountAuthenticatorResponse");
        CommonUtils.setAccountResult(response, result);
    }

    void showErrorMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        finish();
    }

    void showMessage(String message) {
        showMessageWithTitle(null, message);
    }

    void showMessageWithTitle(String title, String message) {
        dismissMessage();
        messageDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).show();
    }

    void dismissMessage() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }
}
