// Stand-in for the passport SDK's UI controller com.xiaomi.passport.uicontroller.o (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.content.Context;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.passport.d.f;
import com.xiaomi.passport.d.k;
import com.xiaomi.passport.d.m;

/**
 * Logins and account saving, answered by {@link StandInPassport}. Results come through the
 * returned futures; the callbacks are not called.
 */
public class o {
    private final Context context;

    private o(Context context) {
        this.context = context.getApplicationContext();
    }

    public static o a(Context context) {
        return new o(context);
    }

    /** Password login. */
    public k a(final PasswordLoginParams params, f callback) {
        return new k(() -> StandInPassport.passwordLogin(params));
    }

    /** Second login step. */
    public m a(final Step2LoginParams params, f callback) {
        return new m(() -> StandInPassport.step2Login(params));
    }

    /** Keeps the logged-in account on the device. */
    public void a(AccountInfo info, f callback) {
        StandInPassport.saveLocal(context, info);
    }
}
