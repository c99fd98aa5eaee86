package com.mi.dlabs.vr.vrbiz.api;

/**
 * Internal state to track service token status.
 *
 * It starts in TokenStatus.INIT.
 * Once credentials are set or a service token refresh succeeds, it moves to TokenStatus.VALID
 * and the time of that change is kept in lastRefreshTime.
 * While a service token refresh is running, it is in TokenStatus.REFRESHING.
 * When the service token refresh fails, it moves to TokenStatus.FAILED.
 * On logout, it moves to TokenStatus.LOGGED_OUT.
 */

final class ServiceTokenState
{
    /**
     * Holds one TokenStatus constant and is read and written only by RequestManager.
     */
    public int state = TokenStatus.INIT;
    /**
     * Uptime in milliseconds. It is 0 when the move to VALID came from updateCredentials.
     */
    public long lastRefreshTime = 0;
}
