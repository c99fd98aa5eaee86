// Stand-in for the account SDK's com.xiaomi.accountsdk.request.AccessDeniedException (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * The server refused the request.
 */
public class AccessDeniedException extends Exception {
    public AccessDeniedException(String message) {
        super(message);
    }
}
