// Stand-in for the passport UI library's PasswordLoginCallback, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.os.RemoteException;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.uicontroller.PasswordLoginFuture;
import com.xiaomi.passport.uicontroller.PasswordLoginFutureCallback;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLException;

/**
 * Result of LoginBaseFragment's password login: a signed-in account is kept on the device; a
 * captcha, notification page or second step is shown as asked; any other failure is shown as an
 * error.
 */
final class PasswordLoginCallback extends PasswordLoginFutureCallback {
    private final LoginBaseFragment fragment;
    private final String serviceId;

    PasswordLoginCallback(LoginBaseFragment fragment, String serviceId) {
        this.fragment = fragment;
        this.serviceId = serviceId;
    }

    @Override
    protected void call(PasswordLoginFuture future) {
        fragment.dismissProgressDialog();
        int errorResId = -1;
        try {
            AccountInfo info = future.get();
            fragment.onLoginSuccess();
            fragment.addOrUpdateAccountManager(info);
        } catch (InterruptedException e) {
            errorResId = R.string.passport_error_unknown;
        } catch (ExecutionException e) {
            try {
                future.rethrowCause(e);
                errorResId = R.string.passport_error_unknown;
            } catch (NeedCaptchaException e2) {
                fragment.loadCaptcha(e2.getCaptchaUrl());
            } catch (InvalidCredentialException e2) {
                fragment.loadCaptcha(e2.getCaptchaUrl());
                errorResId = R.string.passport_bad_authentication;
            } catch (NeedNotificationException e2) {
                fragment.startNotificationActivity(e2.getNotificationUrl(), serviceId);
            } catch (NeedVerificationException e2) {
                fragment.goToStep2(e2.getUserId(), serviceId, e2.getMetaLoginData(), e2.getStep1Token());
            } catch (SSLException e2) {
                errorResId = R.string.passport_error_ssl_hand_shake;
            } catch (IOException e2) {
                errorResId = R.string.passport_error_network;
            } catch (InvalidUserNameException e2) {
                errorResId = R.string.passport_error_user_name;
            } catch (InvalidResponseException e2) {
                errorResId = R.string.passport_error_server;
            } catch (AccessDeniedException e2) {
                errorResId = R.string.passport_access_denied;
            } catch (IllegalDeviceException e2) {
                errorResId = R.string.passport_error_device_id;
            } catch (RemoteException e2) {
                errorResId = R.string.passport_error_unknown;
            }
        }
        if (errorResId != -1) {
            fragment.showLoginError(fragment.getString(errorResId));
        }
    }
}
