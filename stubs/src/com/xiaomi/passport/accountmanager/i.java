// Stand-in for the passport SDK's account-manager facade com.xiaomi.passport.accountmanager.i (no registry serves the SDK).
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.l;
import com.xiaomi.passport.uicontroller.StandInPassport;

/**
 * Keeps account user data in the platform AccountManager, and hands out service tokens of the
 * device account or of the account a login saved (see {@link StandInPassport}).
 */
public class i {
    private static i instance;
    private final Context context;

    i(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i(context);
        }
        return instance;
    }

    /** Uses the device account from now on. */
    public void c() {
        StandInPassport.setSystemMode(true);
    }

    /** Uses the account a login saved from now on. */
    public void d() {
        StandInPassport.setSystemMode(false);
    }

    /** Requests a service token for the service id. */
    public com.xiaomi.passport.servicetoken.i a(final Context context, final String serviceId) {
        return new com.xiaomi.passport.servicetoken.i(() -> {
            com.xiaomi.accountsdk.account.data.AccountInfo info = StandInPassport.serviceToken(context, serviceId);
            return info == null ? new ServiceTokenResult(serviceId, null, null, l.ERROR_NO_ACCOUNT)
                    : new ServiceTokenResult(serviceId, info.d(), info.f(), l.ERROR_NONE);
        });
    }

    /** Invalidates a service token. The stand-in issues a new token on every request and keeps none to drop. */
    public com.xiaomi.passport.servicetoken.i a(Context context, final ServiceTokenResult token) {
        return new com.xiaomi.passport.servicetoken.i(() -> new ServiceTokenResult(token.a, null, null, l.ERROR_NONE));
    }

    /** Sets one user-data value of the account. */
    public void a(Account account, String key, String value) {
        AccountManager.get(context).setUserData(account, key, value);
    }
}
