// Stand-in for the account SDK's URL constants com.xiaomi.accountsdk.account.h (no registry serves the SDK).
package com.xiaomi.accountsdk.account;

public final class h {
    /** Base of the account service's pages; relative captcha URLs are put after it. */
    public static final String a = "https://account.headset-service.example";

    private h() {
    }
}
