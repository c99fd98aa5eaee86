/*
 * Login request of type byPassword that carries the user name, the password and optional preset
 * meta login data for its MetaLoginRequestTask.
 */
package com.xiaomi.accountsdk.request;

import com.xiaomi.accountsdk.account.data.MetaLoginData;

/**
 * Create a PasswordLoginRequest to login with user name and password.
 */
public final class PasswordLoginRequest extends LoginRequest {

    final String userName;
    final String password;
    /**
     * When null, MetaLoginRequestTask fetches meta login data using the user name and password
     * before sending.
     */
    final MetaLoginData metaLoginData;

    public PasswordLoginRequest(RequestParams requestParams, String userName, String password,
            MetaLoginData metaLoginData) {
        super(requestParams);
        this.userName = userName;
        this.password = password;
        this.metaLoginData = metaLoginData;
    }

    @Override
    protected final String getLoginType() {
        return "byPassword";
    }

    @Override
    protected final RequestTask createTask(RequestParams requestParams) {
        // Passing this gives the task access to the package-private credential fields.
        return new MetaLoginRequestTask(this, requestParams);
    }
}
