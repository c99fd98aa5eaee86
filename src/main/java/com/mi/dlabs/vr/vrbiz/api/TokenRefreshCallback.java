/*
 * Adapts the account manager's refresh callback by wrapping each outcome in ServiceTokenResult2
 * and posting it to the dispatcher thread, where RequestManager.handleTokenResult applies it.
 */
package com.mi.dlabs.vr.vrbiz.api;

final class TokenRefreshCallback implements com.mi.dlabs.vr.vrbiz.account.TokenRefreshCallback
{
    private RequestManager requestManager;

    TokenRefreshCallback(RequestManager requestManager)
    {
        this.requestManager = requestManager;
    }

    @Override
    public final void onTokenRefreshed(boolean success, String serviceToken, String userId)
    {
        requestManager.dispatcher.onServiceToken(new ServiceTokenResult2(success, serviceToken, userId));
    }
}
