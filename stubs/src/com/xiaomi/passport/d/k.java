// Stand-in for the passport SDK's password-login future com.xiaomi.passport.d.k (no registry serves the SDK).
package com.xiaomi.passport.d;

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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The login runs on the thread that first asks for its result.
 */
public class k extends FutureTask<AccountInfo> {

    public k(Callable<AccountInfo> login) {
        super(login);
    }

    @Override
    public AccountInfo get() throws InterruptedException, ExecutionException {
        // Plain FutureTask.get only waits, so this get runs the login on the calling thread first;
        // FutureTask.run does nothing once the task has started or finished, so a later get
        // returns the stored result without logging in again.
        run();
        return super.get();
    }

    /** Throws the login failure inside the exception as its own type; returns for any other. */
    public void a(ExecutionException e) throws InvalidCredentialException, NeedCaptchaException,
            NeedNotificationException, NeedVerificationException, InvalidResponseException, IOException,
            InvalidUserNameException, AccessDeniedException, IllegalDeviceException, RemoteException {
        Throwable cause = e.getCause();
        if (cause instanceof InvalidCredentialException) throw (InvalidCredentialException) cause;
        if (cause instanceof NeedCaptchaException) throw (NeedCaptchaException) cause;
        if (cause instanceof NeedNotificationException) throw (NeedNotificationException) cause;
        if (cause instanceof NeedVerificationException) throw (NeedVerificationException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof InvalidUserNameException) throw (InvalidUserNameException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof IllegalDeviceException) throw (IllegalDeviceException) cause;
        if (cause instanceof RemoteException) throw (RemoteException) cause;
    }
}
