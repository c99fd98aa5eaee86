// Stand-in for the account SDK's auth token com.xiaomi.accountsdk.account.data.c (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * A service token and its security, written as "token,security".
 */
public class c {
    public final String a;
    public final String b;

    private c(String serviceToken, String security) {
        this.a = serviceToken;
        this.b = security;
    }

    /** Parses "token,security"; null when the text is not of that form. */
    public static c a(String text) {
        if (text == null) {
            return null;
        }
        int comma = text.indexOf(',');
        if (comma <= 0 || comma == text.length() - 1) {
            return null;
        }
        return new c(text.substring(0, comma), text.substring(comma + 1));
    }

    /** The text {@link #a(String)} parses: "token,security". */
    public static String a(String serviceToken, String security) {
        return serviceToken + "," + security;
    }
}
