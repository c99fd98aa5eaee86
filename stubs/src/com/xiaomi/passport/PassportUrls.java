// Stand-in for the passport SDK's com.xiaomi.passport.PassportUrls (no registry serves the SDK).
package com.xiaomi.passport;

public final class PassportUrls {
    /** Help page for a forgotten password, on the account service's site. */
    public static final String HELP_URL = com.xiaomi.accountsdk.account.h.a + "/pass/forgetPassword";

    private PassportUrls() {
    }
}
