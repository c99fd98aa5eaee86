// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.SignatureGenerator (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: Base64 of the SHA-1 of "METHOD&path&k1=v1&k2=v2...&key", parameters sorted by
 * name.
 */
public final class SignatureGenerator {
    private SignatureGenerator() {
    }

    public static String generateSignature(String method, String path, Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder(method.toUpperCase()).append('&').append(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        text.append('&').append(key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
