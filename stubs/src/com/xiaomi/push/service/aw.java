// Stand-in for the push SDK's account record com.xiaomi.push.service.aw (no registry serves the SDK).
package com.xiaomi.push.service;

/**
 * Push account: uuid, token, security, app id, app token, package name and environment type.
 */
public class aw {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final int g;

    public aw(String uuid, String token, String security, String appId, String appToken,
            String packageName, int envType) {
        this.a = uuid;
        this.b = token;
        this.c = security;
        this.d = appId;
        this.e = appToken;
        this.f = packageName;
        this.g = envType;
    }
}
