/*
 * Reads a notification login future for a NotificationActivity. An AccountInfo goes to
 * handleLoginResult, and each failure cause maps to a string resource that the activity shows as
 * an error. loginFuture is cleared on every path before any message appears.
 */
package com.xiaomi.passport.ui;

import android.os.RemoteException;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.SdkLogger;
import com.xiaomi.passport.uicontroller.NotificationLoginFuture;
import com.xiaomi.passport.uicontroller.NotificationLoginFutureCallback;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class NotificationLoginCallback extends NotificationLoginFutureCallback {

    private NotificationActivity activity;

    NotificationLoginCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void call(NotificationLoginFuture future) {
        // The generic error is the default, so an interrupt shows it. A value of -1 means no
        // message should be shown.
        int errorResId = R.string.passport_error_unknown;
        try {
            AccountInfo accountInfo = future.get();
            activity.handleLoginResult(accountInfo);
            // This line is reached only if handleLoginResult returns without throwing.
            errorResId = -1;
        } catch (InterruptedException e) {
            SdkLogger.logException("NotificationActivity", "interrupted", e);
        } catch (ExecutionException e) {
            try {
                // rethrows the cause so it can be mapped to an error message
                future.rethrowCause(e);
                // If rethrowCause returns without throwing, no cause was mapped, and no error is
                // shown.
                errorResId = -1;
            } catch (IOException e2) {
                SdkLogger.logException("NotificationActivity", "network error", e2);
                errorResId = R.string.passport_error_network;
            } catch (InvalidUserNameException e2) {
                SdkLogger.logException("NotificationActivity", "nonExist user name", e2);
                errorResId = R.string.passport_error_user_name;
            } catch (InvalidResponseException e2) {
                SdkLogger.logException("NotificationActivity", "invalid response", e2);
                errorResId = R.string.passport_error_server;
            } catch (AccessDeniedException e2) {
                SdkLogger.logException("NotificationActivity", "access denied", e2);
                errorResId = R.string.passport_access_denied;
            } catch (InvalidCredentialException e2) {
                SdkLogger.logException("NotificationActivity", "wrong password", e2);
                errorResId = R.string.passport_bad_authentication;
            } catch (NeedNotificationException e2) {
                SdkLogger.logException("NotificationActivity", "need notification", e2);
                // A notification requirement returns at once with no message. The finally block
                // still clears loginFuture.
                return;
            } catch (IllegalDeviceException e2) {
                SdkLogger.logException("NotificationActivity", "illegal device id ", e2);
                errorResId = R.string.passport_error_device_id;
            } catch (RemoteException e2) {
                SdkLogger.logException("NotificationActivity", "remote exception", e2);
                // A remote exception keeps the generic unknown error, the same message as an
                // interrupt.
                errorResId = R.string.passport_error_unknown;
            }
        } finally {
            // Runs before the error check below, so loginFuture is already null when
            // showErrorMessage is called.
            activity.loginFuture = null;
        }
        // Only the success path and a silent rethrow reset errorResId to -1. Every other caught
        // cause leads to a message.
        if (errorResId != -1) {
            activity.showErrorMessage(errorResId);
        }
    }
}
