// Stand-in for the account SDK's marker interface com.xiaomi.accountsdk.account.data.LoginCallback (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Marks a listener of an account login.
 */
public interface LoginCallback {
}
