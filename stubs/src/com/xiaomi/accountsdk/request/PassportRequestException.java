// Stand-in for the account SDK's com.xiaomi.accountsdk.request.PassportRequestException (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * A request failed for a reason other than the network; the cause tells which.
 */
public class PassportRequestException extends Exception {
    public PassportRequestException(Throwable cause) {
        super(cause);
    }
}
