// Stand-in for the account SDK's step-2 login parameter builder com.xiaomi.accountsdk.account.data.w (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

public class w {
    private MetaLoginData metaLoginData;
    private String userId;
    private String step1Token;
    private String serviceId;
    private String code;
    private boolean trust;

    /** User id. */
    public w a(String userId) {
        this.userId = userId;
        return this;
    }

    /** Step-1 token. */
    public w b(String step1Token) {
        this.step1Token = step1Token;
        return this;
    }

    /** Service id. */
    public w c(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    /** Typed step-2 code. */
    public w d(String code) {
        this.code = code;
        return this;
    }

    public w a(MetaLoginData metaLoginData) {
        this.metaLoginData = metaLoginData;
        return this;
    }

    /** Trust this device. */
    public w a(boolean trust) {
        this.trust = trust;
        return this;
    }

    public Step2LoginParams a() {
        return new Step2LoginParams(metaLoginData, userId, step1Token, serviceId, code, trust);
    }
}
