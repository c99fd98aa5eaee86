// Stand-in for the passport SDK's step-2 login future com.xiaomi.passport.d.m (no registry serves the SDK).
package com.xiaomi.passport.d;

import android.os.RemoteException;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidStep2codeException;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The login runs on the thread that first asks for its result.
 */
public class m extends FutureTask<AccountInfo> {

    public m(Callable<AccountInfo> login) {
        super(login);
    }

    @Override
    public AccountInfo get() throws InterruptedException, ExecutionException {
        run();
        return super.get();
    }

    /** Throws the login failure inside the exception as its own type; returns for any other. */
    public void a(ExecutionException e) throws InvalidCredentialException, InvalidResponseException,
            IOException, InvalidUserNameException, AccessDeniedException, IllegalDeviceException,
            RemoteException, InvalidStep2codeException {
        Throwable cause = e.getCause();
        if (cause instanceof InvalidCredentialException) throw (InvalidCredentialException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof InvalidUserNameException) throw (InvalidUserNameException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof IllegalDeviceException) throw (IllegalDeviceException) cause;
        if (cause instanceof RemoteException) throw (RemoteException) cause;
        if (cause instanceof InvalidStep2codeException) throw (InvalidStep2codeException) cause;
    }
}
