// Stand-in for the passport SDK's service-token result builder com.xiaomi.passport.servicetoken.k (no registry serves the SDK).
package com.xiaomi.passport.servicetoken;

public class k {
    private final String serviceId;
    private String serviceToken;
    private String security;

    public k(String serviceId) {
        this.serviceId = serviceId;
    }

    /** Service token. */
    public k a(String serviceToken) {
        this.serviceToken = serviceToken;
        return this;
    }

    /** Security. */
    public k b(String security) {
        this.security = security;
        return this;
    }

    public ServiceTokenResult a() {
        return new ServiceTokenResult(serviceId, serviceToken, security, l.ERROR_NONE);
    }
}
