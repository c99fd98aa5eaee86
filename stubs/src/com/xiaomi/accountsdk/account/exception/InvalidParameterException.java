// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.InvalidParameterException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * A parameter (such as the new password) was refused.
 */
public class InvalidParameterException extends Exception {
}
