// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.IllegalDeviceException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The device id was refused.
 */
public class IllegalDeviceException extends Exception {
    public IllegalDeviceException() {
        super("illegal device");
    }
}
