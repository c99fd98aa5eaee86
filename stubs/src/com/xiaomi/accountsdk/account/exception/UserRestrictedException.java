// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.UserRestrictedException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The phone number may not register.
 */
public class UserRestrictedException extends Exception {
}
