// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.FidNonceProvider (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * Makes device nonces. The device here holds no device key, so there is none to make.
 */
public class FidNonceProvider {
    /** A signed nonce, or null when the device cannot sign one. */
    public static FidNonce create(FidKeys keys) {
        return null;
    }
}
