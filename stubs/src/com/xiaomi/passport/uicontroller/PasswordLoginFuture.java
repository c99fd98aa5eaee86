// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.PasswordLoginFuture (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedCaptchaException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.account.exception.NeedVerificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * A password login under way (see {@link UiControllerFactory#passwordLogin}); get() answers the
 * signed-in account.
 */
public class PasswordLoginFuture extends UiDataConverter<AccountInfo, AccountInfo> {
    PasswordLoginFuture(PasswordLoginFutureCallback callback) {
        super(callback);
    }

    @Override
    protected AccountInfo convertToUiData(AccountInfo info) {
        return info;
    }

    /** Throws the login failure inside the exception as its own type; returns for any other. */
    public void rethrowCause(ExecutionException e) throws IOException, NeedCaptchaException,
            InvalidUserNameException, InvalidResponseException, AccessDeniedException, InvalidCredentialException,
            NeedVerificationException, NeedNotificationException, IllegalDeviceException, RemoteException {
        Throwable cause = e.getCause();
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof NeedCaptchaException) throw (NeedCaptchaException) cause;
        if (cause instanceof InvalidUserNameException) throw (InvalidUserNameException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof InvalidCredentialException) throw (InvalidCredentialException) cause;
        if (cause instanceof NeedVerificationException) throw (NeedVerificationException) cause;
        if (cause instanceof NeedNotificationException) throw (NeedNotificationException) cause;
        if (cause instanceof IllegalDeviceException) throw (IllegalDeviceException) cause;
        if (cause instanceof RemoteException) throw (RemoteException) cause;
    }
}
