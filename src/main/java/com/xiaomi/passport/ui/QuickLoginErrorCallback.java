/*
 * Handles the outcome of a QuickLoginFragment password login. An AccountInfo goes to
 * handleLoginResult, and most failure causes map to a string resource shown through
 * showLoginError. Three causes take other routes without an error message. A first captcha request
 * shows the captcha. A step-2 requirement either returns an auth result or opens the step-2 view.
 * A notification requirement launches an auth activity with request code 2. passwordLoginFuture is
 * cleared on every path.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.app.helper.ActivityHelper;
import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.SdkLogger;
import com.xiaomi.passport.uicontroller.PasswordLoginFuture;
import com.xiaomi.passport.uicontroller.PasswordLoginFutureCallback;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLException;

final class QuickLoginErrorCallback extends PasswordLoginFutureCallback {

    private QuickLoginFragment fragment;
    /**
     * Used only when building the notification auth intent.
     */
    private String sessionKey;

    QuickLoginErrorCallback(QuickLoginFragment fragment, String sessionKey) {
        this.fragment = fragment;
        this.sessionKey = sessionKey;
    }

    @Override
    protected final void call(PasswordLoginFuture future) {
        // The unknown error is the default, so an interrupt ends with that message. A value of -1
        // suppresses the message.
        int errorResId = R.string.passport_error_unknown;
        // Called before the result is read, so it runs on every outcome, including the early
        // returns.
        fragment.showWaitingProgress();
        try {
            AccountInfo info = future.get();
            fragment.handleLoginResult(info);
            errorResId = -1;
        } catch (InterruptedException e) {
            SdkLogger.logException("QuickLoginFragment", "interrupted", e);
        } catch (ExecutionException e) {
            try {
                // rethrows the cause so it can be mapped to an error message
                future.rethrowCause(e);
                errorResId = -1;
            } catch (SSLException e2) {
                SdkLogger.logException("QuickLoginFragment", "network error", e2);
                errorResId = R.string.passport_error_ssl_hand_shake;
            } catch (IOException e2) {
                SdkLogger.logException("QuickLoginFragment", "network error", e2);
                errorResId = R.string.passport_error_network;
            } catch (NeedCaptchaException e2) {
                SdkLogger.logMessage("QuickLoginFragment", "need captcha");
                // If the captcha layout is hidden, this is the first captcha request: the captcha
                // is loaded and the method returns with no error. If the layout is already
                // visible, the entered code was wrong, so a fresh captcha is loaded and the
                // wrong-captcha message is shown.
                if (fragment.captchaLayout.getVisibility() != View.VISIBLE) {
                    fragment.updateCaptcha(e2.getCaptchaUrl());
                    return;
                } else {
                    fragment.updateCaptcha(e2.getCaptchaUrl());
                    errorResId = R.string.passport_wrong_captcha;
                }
            } catch (InvalidUserNameException e2) {
                SdkLogger.logException("QuickLoginFragment", "nonExist user name", e2);
                errorResId = R.string.passport_error_user_name;
            } catch (InvalidResponseException e2) {
                SdkLogger.logException("QuickLoginFragment", "invalid response", e2);
                errorResId = R.string.passport_error_server;
            } catch (AccessDeniedException e2) {
                SdkLogger.logException("QuickLoginFragment", "access denied", e2);
                errorResId = R.string.passport_access_denied;
            } catch (InvalidCredentialException e2) {
                SdkLogger.logException("QuickLoginFragment", "wrong password", e2);
                // A wrong password also refreshes the captcha from the URL carried by the
                // exception before the error is shown.
                fragment.updateCaptcha(e2.getCaptchaUrl());
                errorResId = R.string.passport_bad_authentication;
            } catch (NeedVerificationException e2) {
                SdkLogger.logException("QuickLoginFragment", "need step2 login", e2);
                // When returnResultOnStep2 is set, the fragment returns a bundle with the account
                // name and booleanResult true, notifies login state 2, sets RESULT_OK and
                // finishes. Otherwise it keeps step1Token and metaLoginData for the step-2 request
                // and shows the step-2 view.
                if (fragment.returnResultOnStep2) {
                    Bundle result = new Bundle();
                    result.putString("authAccount", fragment.account.name);
                    result.putBoolean("booleanResult", true);
                    fragment.setAuthResult(result);
                    ActivityHelper.notifyLoginState(fragment.getActivity(), 2);
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.finishLogin();
                } else {
                    fragment.step1Token = e2.getStep1Token();
                    fragment.metaLoginData = e2.getMetaLoginData();
                    fragment.showStep2View();
                }
                // Both step-2 branches end here without showing an error. The finally block still
                // clears the future.
                return;
            } catch (NeedNotificationException e2) {
                SdkLogger.logException("QuickLoginFragment", "need notification", e2);
                // The intent carries the notification URL, sessionKey and the
                // accountAuthenticatorResponse parcelable from the activity's own launch intent.
                Intent intent = CommonUtils.createAuthIntent(fragment.getActivity(), e2.getNotificationUrl(), sessionKey
                        , true, fragment.getActivity().getIntent().getParcelableExtra("accountAuthenticatorResponse"));
                // Started from the fragment, so the result comes back to the fragment with request
                // code 2.
                fragment.startActivityForResult(intent, 2);
                return;
            } catch (IllegalDeviceException e2) {
                SdkLogger.logException("QuickLoginFragment", "illegal device id ", e2);
                errorResId = R.string.passport_error_device_id;
            } catch (RemoteException e2) {
                SdkLogger.logException("QuickLoginFragment", "remote exception", e2);
                errorResId = R.string.passport_error_unknown;
            }
        } finally {
            // Runs on every path, including the early returns, so no finished future stays
            // referenced.
            fragment.passwordLoginFuture = null;
        }
        // Reached only when no branch returned early. The resource id is resolved to text here,
        // after the future has been cleared.
        if (errorResId != -1) {
            fragment.showLoginError(fragment.getString(errorResId));
        }
    }
}
