// Stand-in for the passport SDK's account-manager facade com.xiaomi.passport.accountmanager.i (no registry serves the SDK).
package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Keeps account user data in the platform AccountManager.
 */
public class i {
    private final Context context;

    i(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets one user-data value of the account. */
    public void a(Account account, String key, String value) {
        AccountManager.get(context).setUserData(account, key, value);
    }
}
