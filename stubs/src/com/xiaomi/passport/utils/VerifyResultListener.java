// Stand-in for the passport SDK's com.xiaomi.passport.utils.VerifyResultListener (no registry serves the SDK).
package com.xiaomi.passport.utils;

/**
 * Told when a phone verification has a result: its ticket and the address the code went to.
 */
public interface VerifyResultListener {
    void onVerifyResult(String ticket, String address);
}
