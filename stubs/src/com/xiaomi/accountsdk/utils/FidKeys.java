// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.FidKeys (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

/**
 * Device key set a nonce is signed with.
 */
public enum FidKeys {
    DEFAULT
}
