// Stand-in for the passport UI library's Step2LoginCallback, which the vendored copy does not hold.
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
import com.xiaomi.passport.uicontroller.Step2LoginFuture;
import com.xiaomi.passport.uicontroller.Step2LoginFutureCallback;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Result of the second login step: a signed-in account is kept on the device; a failure is shown
 * and the code can be typed again.
 */
final class Step2LoginCallback extends Step2LoginFutureCallback {
    private final LoginStep2InputFragment fragment;

    Step2LoginCallback(LoginStep2InputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void call(Step2LoginFuture future) {
        fragment.dismissProgressDialog();
        int errorResId = R.string.passport_error_unknown;
        try {
            AccountInfo info = future.get();
            fragment.onStep2LoginSuccess();
            fragment.addOrUpdateAccountManager(info);
            return;
        } catch (InterruptedException e) {
            errorResId = R.string.passport_error_unknown;
        } catch (ExecutionException e) {
            try {
                future.rethrowCause(e);
            } catch (IOException e2) {
                errorResId = R.string.passport_error_network;
            } catch (InvalidUserNameException e2) {
                errorResId = R.string.passport_error_user_name;
            } catch (InvalidResponseException e2) {
                errorResId = R.string.passport_error_server;
            } catch (AccessDeniedException e2) {
                errorResId = R.string.passport_access_denied;
            } catch (InvalidCredentialException e2) {
                errorResId = R.string.passport_bad_authentication;
            } catch (IllegalDeviceException e2) {
                errorResId = R.string.passport_error_device_id;
            } catch (InvalidStep2codeException e2) {
                errorResId = R.string.passport_wrong_vcode;
            } catch (RemoteException e2) {
                errorResId = R.string.passport_error_unknown;
            }
        }
        fragment.showLoginError(errorResId);
        fragment.enableInputs();
    }
}
