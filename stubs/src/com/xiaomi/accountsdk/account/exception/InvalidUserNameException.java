// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.InvalidUserNameException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * No account of that name.
 */
public class InvalidUserNameException extends Exception {
    public InvalidUserNameException() {
        super("invalid user name");
    }
}
