/*
 * Logs in with the account already on the device by asking the passport manager for a service
 * token on the async thread. A successful token is saved through VRAccountManager as a system
 * account, and the outcome goes to LoginResultCallback as a success flag, an error flag and the
 * token pair. The error flag is false when the future returned a null result or an I/O error, and
 * true for any other failure or a null future.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.accounts.Account;
import android.content.Context;

import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.log.Logger2;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

final class SystemAccountLoginTask extends DelayedWeakTask {

    private VRAccountManager accountManager;
    private Context appContext;
    private LoginResultCallback callback;

    /**
     * The callback may be null; the login result is then only saved, not reported.
     */
    SystemAccountLoginTask(VRAccountManager manager, Context context, LoginResultCallback resultCallback) {
        accountManager = manager;
        appContext = context;
        callback = resultCallback;
    }

    @Override
    public void onExecute(Object target) {
        Logger2.info("VRAccountManager  async login by system account");
        // Called on the shared passport manager before the token request; getAccountInfo makes the
        // same call for system accounts and calls d() for local ones.
        accountManager.passportManager.c();
        com.xiaomi.passport.accountmanager.i sdkManager = accountManager.passportManager;
        com.xiaomi.passport.servicetoken.i tokenFuture = sdkManager.a(appContext, VRAccountManager.ACCOUNT_TYPE);
        boolean isError = false;
        boolean isSuccess = false;
        String serviceToken = null;
        String security = null;
        if (tokenFuture != null) {
            Logger2.info("VRAccountManager  async login by system account - token future is not null");
            // The result may be null; that case falls into the final else with isError false.
            ServiceTokenResult tokenResult = tokenFuture.a();

            String resultstr = (tokenResult != null ? tokenResult.toString() : "null");
            Logger2.info("VRAccountManager  login by system account - result: " + resultstr);

            if (tokenResult != null && tokenResult.d == com.xiaomi.passport.servicetoken.l.ERROR_NONE) {
                isSuccess = true;
                // The account id comes from the device account's name; if there is no device
                // account the id saved is null.
                Account systemAccount = com.xiaomi.passport.utils.a_2.a(appContext);
                String systemId = (systemAccount != null ? systemAccount.name : null);
                serviceToken = tokenResult.b;
                security = tokenResult.c;
                Logger2.info("VRAccountManager  async login by system account - successful, account id " + systemId);

                // true records the account as a system account, which later steers getAccountInfo
                // to call c() on the passport manager.
                accountManager.saveLoginAccount(systemId, serviceToken, security, true);
            } else if (tokenResult != null
                    && tokenResult.d != com.xiaomi.passport.servicetoken.l.ERROR_NONE
                    && tokenResult.d != com.xiaomi.passport.servicetoken.l.ERROR_IOERROR) {
                isError = true;
            } else {
                isError = false;
            }
        } else {
            Logger2.info("VRAccountManager  async login by system account - token future is null");
            isError = true;
        }

        // Token and security stay null unless the login succeeded.
        if(callback != null) {
            callback.onResult(isSuccess, isError, serviceToken, security);
        }
    }
}
