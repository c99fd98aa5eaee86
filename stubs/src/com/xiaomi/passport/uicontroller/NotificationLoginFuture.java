// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.NotificationLoginFuture (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.account.exception.NeedNotificationException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * A login after the notification page under way (see
 * {@link UiControllerFactory#loginWithNotification}); get() answers the signed-in account.
 */
public class NotificationLoginFuture extends UiDataConverter<AccountInfo, AccountInfo> {
    NotificationLoginFuture(NotificationLoginFutureCallback callback) {
        super(callback);
    }

    @Override
    protected AccountInfo convertToUiData(AccountInfo info) {
        return info;
    }

    /** Throws the login failure inside the exception as its own type; returns for any other. */
    public void rethrowCause(ExecutionException e) throws IOException, InvalidUserNameException,
            InvalidResponseException, AccessDeniedException, InvalidCredentialException, NeedNotificationException,
            IllegalDeviceException, RemoteException {
        Throwable cause = e.getCause();
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof InvalidUserNameException) throw (InvalidUserNameException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof InvalidCredentialException) throw (InvalidCredentialException) cause;
        if (cause instanceof NeedNotificationException) throw (NeedNotificationException) cause;
        if (cause instanceof IllegalDeviceException) throw (IllegalDeviceException) cause;
        if (cause instanceof RemoteException) throw (RemoteException) cause;
    }
}
