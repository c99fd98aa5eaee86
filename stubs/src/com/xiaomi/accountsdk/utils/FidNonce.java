// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.FidNonce (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * A device nonce and its signature.
 */
public class FidNonce {
    public final String nonce;
    public final String sign;

    public FidNonce(String nonce, String sign) {
        this.nonce = nonce;
        this.sign = sign;
    }
}
