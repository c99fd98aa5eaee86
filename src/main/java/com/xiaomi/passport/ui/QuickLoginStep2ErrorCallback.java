/*
 * Handles the outcome of a QuickLoginFragment step-2 login. An AccountInfo goes to
 * handleLoginResult, and each failure cause maps to a string resource shown through
 * showLoginError. Unlike the password callback, there are no captcha or notification branches and
 * no early returns, so every caught failure ends with a message. step2LoginFuture is cleared in
 * finally before any message is shown.
 */
package com.xiaomi.passport.ui;

import android.os.RemoteException;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidStep2codeException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.SdkLogger;
import com.xiaomi.passport.uicontroller.Step2LoginFuture;
import com.xiaomi.passport.uicontroller.Step2LoginFutureCallback;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class QuickLoginStep2ErrorCallback extends Step2LoginFutureCallback {

    private QuickLoginFragment fragment;

    QuickLoginStep2ErrorCallback(QuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void call(Step2LoginFuture future) {
        // The unknown error is the default, so an interrupt shows it. A value of -1 means success
        // or an unmapped silent rethrow.
        int errorResId = R.string.passport_error_unknown;
        // Called before the future is read, so it runs whether the login succeeds or fails.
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
                // If rethrowCause returns without throwing, the error is reset and nothing is
                // shown.
                errorResId = -1;
            } catch (IOException e2) {
                SdkLogger.logException("QuickLoginFragment", "network error", e2);
                // No separate SSL case exists here, so a handshake failure that surfaces as an
                // IOException gets the general network message.
                errorResId = R.string.passport_error_network;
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
                // A wrong password shows the bad-authentication message without refreshing any
                // captcha.
                errorResId = R.string.passport_bad_authentication;
            } catch (IllegalDeviceException e2) {
                SdkLogger.logException("QuickLoginFragment", "illegal device id ", e2);
                errorResId = R.string.passport_error_device_id;
            } catch (InvalidStep2codeException e2) {
                SdkLogger.logException("QuickLoginFragment", "wrong step2 code", e2);
                // A rejected step-2 code maps to the wrong-verification-code message. The step-2
                // view is not reset here.
                errorResId = R.string.passport_wrong_vcode;
            } catch (RemoteException e2) {
                SdkLogger.logException("QuickLoginFragment", "remote exception", e2);
                // A remote exception reuses the generic unknown error.
                errorResId = R.string.passport_error_unknown;
            }
        } finally {
            // Always cleared before the error check below, whether the login succeeded or failed.
            fragment.step2LoginFuture = null;
        }
        if (errorResId != -1) {
            fragment.showLoginError(fragment.getString(errorResId));
        }
    }
}
