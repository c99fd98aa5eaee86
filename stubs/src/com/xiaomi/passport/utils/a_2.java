// Stand-in for the passport SDK's account helper com.xiaomi.passport.utils.a_2 (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.accounts.Account;
import android.content.Context;

import com.xiaomi.accountsdk.account.data.aa;
import com.xiaomi.accountsdk.account.data.x;
import com.xiaomi.passport.uicontroller.StandInPassport;

import java.util.ArrayList;

public final class a_2 {
    private a_2() {
    }

    /** The current account (device or local, as chosen on the account manager); null when none. */
    public static Account a(Context context) {
        return StandInPassport.currentAccount(context);
    }

    /**
     * User info of the current account. The stand-in keeps no profiles and returns null; the app
     * then reads the user card from the server.
     */
    public static x a(Context context, String serviceId, ArrayList<aa> keys) {
        return null;
    }
}
