// Stand-in for the passport SDK's com.xiaomi.passport.servicetoken.ServiceTokenResult (no registry serves the SDK).
package com.xiaomi.passport.servicetoken;

/**
 * A service id's token and security, or the error that kept them from being issued.
 */
public class ServiceTokenResult {
    public final String a;
    public final String b;
    public final String c;
    public final l d;

    public ServiceTokenResult(String serviceId, String serviceToken, String security, l error) {
        this.a = serviceId;
        this.b = serviceToken;
        this.c = security;
        this.d = error;
    }

    @Override
    public String toString() {
        return "ServiceTokenResult{sid=" + a + ", error=" + d + ", hasToken=" + (b != null) + "}";
    }
}
