// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.AccountInfo (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * A signed-in account's service credentials.
 */
public class AccountInfo {
    private String serviceId;
    private String serviceToken;
    private String ph;
    private String slh;

    /** Service id. */
    public String b() {
        return serviceId;
    }

    /** Service token. */
    public String d() {
        return serviceToken;
    }

    /** "ph" value of the service. */
    public String i() {
        return ph;
    }

    /** "slh" value of the service. */
    public String j() {
        return slh;
    }
}
