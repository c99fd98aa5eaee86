// Stand-in for the passport SDK's com.xiaomi.passport.config.RegisterInfo (no registry serves the SDK).
package com.xiaomi.passport.config;

/**
 * A finished registration: its ticket, the e-mail or phone, the registration type and the user id.
 */
public class RegisterInfo implements ConfigListener {
    public final String ticket;
    public final String address;
    public final String type;
    public final String userId;

    public RegisterInfo(String ticket, String address, String type, String userId) {
        this.ticket = ticket;
        this.address = address;
        this.type = type;
        this.userId = userId;
    }
}
