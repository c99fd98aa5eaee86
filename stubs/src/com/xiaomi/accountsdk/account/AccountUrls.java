// Stand-in for the account SDK's com.xiaomi.accountsdk.account.AccountUrls (no registry serves the SDK).
package com.xiaomi.accountsdk.account;

public final class AccountUrls {
    /** Base of the account service's pages, the same as {@link h#a}. */
    public static final String URL_ACCOUNT_BASE = h.a;

    private AccountUrls() {
    }
}
