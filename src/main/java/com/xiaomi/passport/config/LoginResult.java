/*
 * Carries the outcome of a login attempt: an integer result code, the account info, and optionally
 * a session id, meta login data, pass token and ticket. These are read back through getters and,
 * with no setters, never change after construction. Each shorter constructor chains toward the
 * nine-argument one and passes null for what it does not take, so the getters for those values
 * return null.
 */
package com.xiaomi.passport.config;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;

public final class LoginResult {
    private MetaLoginData metaLoginData;
    private String passToken;
    private String sessionId;
    private String ticket;
    private int code;
    private AccountInfo accountInfo;

    /**
     * Used when only the account and code are known; every other getter then returns null.
     */
    public LoginResult(final AccountInfo accountInfo, final int code) {
        this(accountInfo, code, null, null, null, null);
    }

    private LoginResult(final AccountInfo accountInfo, final int code, final String uid,
                        final MetaLoginData metaLoginData, final String passToken, final String s) {
        this(accountInfo, code, null, null, null, null, null, null, null);
    }

    public LoginResult(final AccountInfo accountInfo, final int code, final String s,
                       final String username, final String pwd) {
        this(accountInfo, code, s, username, null, null, null, null);
    }

    /**
     * The ticket stays null; the session id, meta data and pass token come from the caller.
     */
    public LoginResult(final AccountInfo accountInfo, final int code, final String s,
                       final String username, final String pwd, final String sessionId,
                       final MetaLoginData metaLoginData, final String passToken) {
        this(accountInfo, code, s, username, pwd, sessionId, metaLoginData, passToken, null);
    }

    public LoginResult(final AccountInfo accountInfo, int code, String s, String username,
                       String pwd, String sessionId, MetaLoginData metaLoginData, String passToken, String ticket) {
        this.accountInfo = accountInfo;
        this.code = code;
        this.sessionId = sessionId;
        this.metaLoginData = metaLoginData;
        this.passToken = passToken;
        this.ticket = ticket;
    }

    public final AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public final MetaLoginData getMetaLoginData() {
        return this.metaLoginData;
    }

    public final String getPassToken() {
        return this.passToken;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getTicket() {
        return this.ticket;
    }
}
