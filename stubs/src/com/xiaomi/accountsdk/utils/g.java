// Stand-in for the account SDK's hash helper com.xiaomi.accountsdk.utils.g (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex SHA-1 of the UTF-8 bytes; null stays null.
 */
public final class g {
    private g() {
    }

    public static String a(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
