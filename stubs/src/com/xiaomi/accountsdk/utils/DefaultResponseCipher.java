// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.DefaultResponseCipher (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * The cipher keyed by a session's security; the same cipher as {@link a_2}, which the stand-in
 * makes pass text through.
 */
public class DefaultResponseCipher implements ResponseCipher {
    private final a_2 cipher;

    public DefaultResponseCipher(String key) {
        cipher = new a_2(key);
    }

    @Override
    public String encrypt(String plainText) {
        return cipher.b(plainText);
    }

    @Override
    public String decrypt(String cipherText) {
        return cipher.a(cipherText);
    }
}
