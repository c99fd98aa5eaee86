// Stand-in for the account SDK's com.xiaomi.accountsdk.account.data.Step2LoginParamsBuilder (no registry serves the SDK).
package com.xiaomi.accountsdk.account.data;

/**
 * Builds {@link Step2LoginParams} through the same builder as {@link w}.
 */
public class Step2LoginParamsBuilder {
    private final w builder = new w();

    public Step2LoginParamsBuilder setUserId(String userId) {
        builder.a(userId);
        return this;
    }

    public Step2LoginParamsBuilder setStep1Token(String step1Token) {
        builder.b(step1Token);
        return this;
    }

    public Step2LoginParamsBuilder setServiceId(String serviceId) {
        builder.c(serviceId);
        return this;
    }

    public Step2LoginParamsBuilder setVerifyCode(String code) {
        builder.d(code);
        return this;
    }

    public Step2LoginParamsBuilder setMetaLoginData(MetaLoginData metaLoginData) {
        builder.a(metaLoginData);
        return this;
    }

    public Step2LoginParamsBuilder setTrustDevice(boolean trust) {
        builder.a(trust);
        return this;
    }

    public Step2LoginParams build() {
        return builder.a();
    }
}
