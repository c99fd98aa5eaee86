/*
 * Login request of type byPassToken whose task sends its parameters directly through
 * DirectRequestTask, with no meta login step.
 */
package com.xiaomi.accountsdk.request;

/**
 * Used to login with passToken.
 */
public final class PassTokenLoginRequest extends LoginRequest {
    public PassTokenLoginRequest(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    protected final String getLoginType() {
        return "byPassToken";
    }

    @Override
    protected final RequestTask createTask(RequestParams requestParams) {
        return new DirectRequestTask(requestParams);
    }
}
