// Stand-in for the account SDK's com.xiaomi.accountsdk.request.CipherException (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * A request value or response body could not be encrypted or decrypted.
 */
public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
