// Stand-in for the account SDK's com.xiaomi.accountsdk.activate.CloudServiceFailureException (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

/**
 * The SIM-activation service failed; the code is the service's error code, 0 when there is none.
 */
public class CloudServiceFailureException extends Exception {
    private final int code;

    public CloudServiceFailureException(String message) {
        super(message);
        code = 0;
    }

    public CloudServiceFailureException(Throwable cause) {
        super(cause);
        code = 0;
    }

    public CloudServiceFailureException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
