// Stand-in for the account SDK's response cipher com.xiaomi.accountsdk.utils.a_2 (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * Cipher of signed-in request values and response bodies, keyed by the session's security. The
 * stand-in passes text through unchanged, so the local server speaks plain JSON.
 */
public class a_2 {
    /** The key is the session's security; passing text through needs none. */
    public a_2(String key) {
    }

    /** Decrypts a response body. */
    public String a(String cipherText) {
        return cipherText;
    }

    /** Encrypts a request value. */
    public String b(String plainText) {
        return plainText;
    }
}
