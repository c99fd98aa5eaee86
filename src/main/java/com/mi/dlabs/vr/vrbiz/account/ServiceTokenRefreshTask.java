/*
 * Refreshes the stored service token for one account as a DelayedWeakTask and reports the outcome
 * through TokenRefreshCallback. onExecute runs a chain of guarded steps. It confirms the account
 * name still matches VRAccountManager's account id and that a current account exists. It then
 * passes the stored token and security to passportManager and requests a new token for
 * ACCOUNT_TYPE. Before calling updateServiceToken, it confirms that the device account is still
 * the same. A failed step only logs and skips the rest, and the callback is still invoked once at
 * the end.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.component.log.Logger2;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.i;
import com.xiaomi.passport.servicetoken.k;
import com.xiaomi.passport.servicetoken.l;

final class ServiceTokenRefreshTask extends DelayedWeakTask {

    private Context context;
    private String accountName;
    private VRAccountManager accountManager;
    private TokenRefreshCallback callback;

    ServiceTokenRefreshTask(VRAccountManager accountManager, String accountName, Context context, TokenRefreshCallback callback) {
        this.accountManager = accountManager;
        this.accountName = accountName;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onExecute(Object param) {
        Logger2.debug("VRAccountManager  async refresh service token");
        String serviceToken = null;
        String security = null;
        boolean isSuccessful = false;
        // The id is read once and reused in the final check, so an account switch while the calls
        // below run is caught by comparing against this snapshot.
        String id = this.accountManager.getAccountId();

        // An empty name, an empty current id or any mismatch means the task belongs to an account
        // that is no longer current, so nothing is refreshed.
        if (TextUtils.isEmpty(this.accountName)
                || TextUtils.isEmpty(id)
                || !this.accountName.equals(id)) {
            Logger2.debug("VRAccountManager  async refresh service token - account changed");
        } else if (this.accountManager.currentAccount == null) {
            Logger2.debug("VRAccountManager  async refresh service token - current account is null");
        } else {
            // Whether passportManager's c() or d() runs depends only on isUseSystem; either runs
            // before the token calls below.
            if (this.accountManager.currentAccount.isUseSystem()) {
                Logger2.debug("VRAccountManager  async refresh service token - use system");
                this.accountManager.passportManager.c();
            } else {
                Logger2.debug("VRAccountManager  async refresh service token - use local");
                this.accountManager.passportManager.d();
            }

            // The currently stored service token and security are packed into a
            // ServiceTokenResult, which is passed with the context to passportManager.a.
            ServiceTokenResult invalidTokenResult = new k(VRAccountManager.ACCOUNT_TYPE)
                    .a(this.accountManager.currentAccount.getServiceToken())
                    .b(this.accountManager.currentAccount.getSecurity())
                    .a();
            Logger2.debug("VRAccountManager  async refresh service token - invalidTokenResult code: " + invalidTokenResult.d);
            i invalidateTokenFuture = this.accountManager.passportManager.a(
                    this.context,
                    invalidTokenResult);

            if (invalidateTokenFuture == null) {
                Logger2.debug("VRAccountManager  async refresh service token - invalidateTokenFuture is null");
            } else {
                ServiceTokenResult invalidateResult = invalidateTokenFuture.a();

                // A null result or any code other than ERROR_NONE stops the chain before a new
                // token is requested.
                if (invalidateResult == null
                        || invalidateResult.d != l.ERROR_NONE) {
                    Logger2.debug("VRAccountManager  async refresh service token - invalidateResult error: " + (invalidateResult == null ? "null" : invalidateResult.toString()));
                } else {
                    // A token for ACCOUNT_TYPE is requested only after the first call succeeded,
                    // and its result is checked the same way.
                    i tokenFuture = this.accountManager.passportManager.a(this.context, VRAccountManager.ACCOUNT_TYPE);

                    if (tokenFuture == null) {
                        Logger2.debug("VRAccountManager  async refresh service token - tokenFuture is null");
                    } else {
                        ServiceTokenResult tokenResult = tokenFuture.a();

                        if (tokenResult == null || tokenResult.d != l.ERROR_NONE) {
                            Logger2.debug("VRAccountManager  async refresh service token - not successfully: " + (tokenResult == null ? "null" : tokenResult.toString()));
                        } else {
                            Account account = com.xiaomi.passport.utils.a_2.a(this.context);
                            String accountId = account == null ? null : account.name;

                            // The device account is looked up again and must equal the id read at
                            // the start; if not, the new token is dropped and isSuccessful stays
                            // false.
                            if (TextUtils.isEmpty(accountId)
                                    || TextUtils.isEmpty(id)
                                    || !accountId.equals(id)) {
                                Logger2.debug("VRAccountManager  async refresh service token - not the same account");
                            } else {
                                isSuccessful = true;
                                // On success, fields b and c of the result become the service
                                // token and security, saved through updateServiceToken and also
                                // handed to the callback.
                                serviceToken = tokenResult.b;
                                security = tokenResult.c;
                                Logger2.info("VRAccountManager  async refresh service token - successful, account id " + id);
                                this.accountManager.updateServiceToken(serviceToken, security);
                            }
                        }
                    }
                }
            }
        }

        // Reached on every path, so the callback hears exactly once: true with the new pair, or
        // false with both strings null.
        if (this.callback != null) {
            this.callback.onTokenRefreshed(isSuccessful, serviceToken, security);
        }
    }

}
