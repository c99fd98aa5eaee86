// Stand-in for the passport UI library's InputRegisterPasswordFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.os.Bundle;

/**
 * Registration step that sets the new account's password (or resets it with a reset sign).
 */
public class InputRegisterPasswordFragment extends BaseFragment {
    String account;
    String ticket;
    String deviceId;
    String resetSign;
    String serviceId;
    boolean statsFlag;
    boolean isUpLink;

    public static InputRegisterPasswordFragment newInstance(String phone, String ticket, boolean upLink,
            Bundle extras) {
        InputRegisterPasswordFragment fragment = new InputRegisterPasswordFragment();
        fragment.setArguments(buildArguments(phone, ticket, upLink, extras));
        return fragment;
    }

    /** The screen's arguments: the given extras plus the phone, its ticket and the up-link flag. */
    public static Bundle buildArguments(String phone, String ticket, boolean upLink, Bundle extras) {
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putString("phone", phone);
        args.putString("ticket", ticket);
        args.putBoolean("is_uplink_reg", upLink);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        account = args.getString("phone");
        ticket = args.getString("ticket");
        isUpLink = args.getBoolean("is_uplink_reg");
        serviceId = args.getString("extra_service_id");
    }

    void registerWithPassword(String password) {
    }

    void validatePassword() {
    }

    /** A password was generated for the user. */
    static void access$3600(InputRegisterPasswordFragment fragment, String password) {
    }

    /** The user confirmed the password. */
    static void access$4700(InputRegisterPasswordFragment fragment) {
    }
}
