// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.NeedVerificationException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

import com.xiaomi.accountsdk.account.data.MetaLoginData;

/**
 * The password was right and a second step (a code) is needed, with what that step must send back.
 */
public class NeedVerificationException extends Exception {
    private final MetaLoginData metaLoginData;
    private final String step1Token;
    private final String userId;

    public NeedVerificationException(MetaLoginData metaLoginData, String step1Token, String userId) {
        super("step 2 needed");
        this.metaLoginData = metaLoginData;
        this.step1Token = step1Token;
        this.userId = userId;
    }

    public MetaLoginData getMetaLoginData() {
        return metaLoginData;
    }

    public String getStep1Token() {
        return step1Token;
    }

    public String getUserId() {
        return userId;
    }
}
