// Stand-in for the passport UI library's AccountRecycleFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.os.Bundle;

/**
 * Screen for a phone number that may belong to a recycled account: log in with it or register anew.
 */
public class AccountRecycleFragment extends BaseFragment {
    String phone;
    String ticket;
    /** Whether the registration is an up-link (SIM) one; the library names this flag serviceId. */
    boolean serviceId;

    /** The screen's arguments: the given extras plus the account found for the phone. */
    public static Bundle buildArguments(String userId, String userName, String ticket, String phone,
            boolean upLink, Bundle extras) {
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putString("extra_user_id", userId);
        args.putString("extra_username", userName);
        args.putString("extra_ticket_token", ticket);
        args.putString("extra_phone", phone);
        args.putBoolean("extra_is_uplink_reg", upLink);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        phone = args.getString("extra_phone");
        ticket = args.getString("extra_ticket_token");
        serviceId = args.getBoolean("extra_is_uplink_reg");
    }
}
