// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.InvalidStep2codeException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * Wrong second-step code.
 */
public class InvalidStep2codeException extends Exception {
    public InvalidStep2codeException() {
        super("invalid step 2 code");
    }
}
