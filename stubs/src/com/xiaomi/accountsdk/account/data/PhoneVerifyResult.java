// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.PhoneVerifyResult (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * What the server knows of a verified phone: status 0 (new phone), 1 (registered, possibly
 * recycled) or 2 (registered), the registration ticket, the user it belongs to and, when the
 * server signed that user in, an auth token ("token,security", see {@link c}).
 */
public class PhoneVerifyResult {
    private final int status;
    private final String ticketToken;
    private final String userId;
    private final String userName;
    private final String authToken;

    public PhoneVerifyResult(int status, String ticketToken, String userId, String userName, String authToken) {
        this.status = status;
        this.ticketToken = ticketToken;
        this.userId = userId;
        this.userName = userName;
        this.authToken = authToken;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketToken() {
        return ticketToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthToken() {
        return authToken;
    }
}
