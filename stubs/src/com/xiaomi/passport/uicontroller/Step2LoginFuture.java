// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.Step2LoginFuture (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidStep2codeException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * A second-step login under way (see {@link UiControllerFactory#step2Login}); get() answers the
 * signed-in account.
 */
public class Step2LoginFuture extends UiDataConverter<AccountInfo, AccountInfo> {
    Step2LoginFuture(Step2LoginFutureCallback callback) {
        super(callback);
    }

    @Override
    protected AccountInfo convertToUiData(AccountInfo info) {
        return info;
    }

    /** Throws the login failure inside the exception as its own type; returns for any other. */
    public void rethrowCause(ExecutionException e) throws IOException, InvalidUserNameException,
            InvalidResponseException, AccessDeniedException, InvalidCredentialException, IllegalDeviceException,
            InvalidStep2codeException, RemoteException {
        Throwable cause = e.getCause();
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof InvalidUserNameException) throw (InvalidUserNameException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof InvalidCredentialException) throw (InvalidCredentialException) cause;
        if (cause instanceof IllegalDeviceException) throw (IllegalDeviceException) cause;
        if (cause instanceof InvalidStep2codeException) throw (InvalidStep2codeException) cause;
        if (cause instanceof RemoteException) throw (RemoteException) cause;
    }
}
