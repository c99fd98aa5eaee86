// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.MetaLoginData (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Sign, query string and callback of a login step.
 */
public class MetaLoginData {
    public final String a;
    public final String b;
    public final String c;

    public MetaLoginData(String sign, String qs, String callback) {
        this.a = sign;
        this.b = qs;
        this.c = callback;
    }
}
