// Stand-in for the account SDK's com.xiaomi.accountsdk.request.InvalidResponseException (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * The server answered something that could not be read.
 */
public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }

    public InvalidResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
