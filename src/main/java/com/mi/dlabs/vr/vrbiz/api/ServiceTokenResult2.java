/*
 * Carries one token refresh outcome to RequestManager; on failure the token and user id may be
 * null.
 */
package com.mi.dlabs.vr.vrbiz.api;

/**
 * Result of a service token refresh.
 */

public final class ServiceTokenResult2
{
    public String serviceToken;
    public String userId;
    public boolean success;

    public ServiceTokenResult2(boolean success, String serviceToken, String userId)
    {
        this.success = success;
        this.serviceToken = serviceToken;
        this.userId = userId;
    }
}
