// Stand-in for the account SDK's com.xiaomi.accountsdk.request.LoginRequest (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * A login of one kind (by password, by pass token), sent through the task its kind creates.
 */
public abstract class LoginRequest {
    protected final RequestParams requestParams;

    protected LoginRequest(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /** Name of the login kind. */
    protected abstract String getLoginType();

    /** The task that sends this login. */
    protected abstract RequestTask createTask(RequestParams requestParams);
}
