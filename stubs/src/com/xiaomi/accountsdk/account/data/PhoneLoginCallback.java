// Stand-in for the account SDK's marker interface com.xiaomi.accountsdk.account.data.PhoneLoginCallback (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Marks a listener of a phone-number login.
 */
public interface PhoneLoginCallback {
}
