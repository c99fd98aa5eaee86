// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.ResponseCipher (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import com.xiaomi.accountsdk.request.CipherException;

/**
 * Cipher of signed request values and response bodies.
 */
public interface ResponseCipher {
    String encrypt(String plainText) throws CipherException;

    String decrypt(String cipherText) throws CipherException;
}
