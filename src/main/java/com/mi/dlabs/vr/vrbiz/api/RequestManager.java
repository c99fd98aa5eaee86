/*
 * Keeps the session credentials and a token state, and for each call decides whether to send it
 * now, park it until a token refresh ends, or fail it with NO_SIGNATURE. dispatch builds a V2 or
 * V3 call and routes it by state. submit also starts a refresh through the account manager once
 * the token is more than 20 seconds old. The refresh result returns via the dispatcher thread to
 * handleTokenResult, which resends or fails every parked call, and requests go through a client
 * copy whose cookie jar reads these credentials.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.account.AccountStatusEvent;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.ServerCallModifier;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.mi.dlabs.vr.vrbiz.api.request.SessionInfo;
import com.mi.dlabs.vr.vrbiz.api.request.VRV2ApiCall;
import com.mi.dlabs.vr.vrbiz.api.request.VRV3ApiCall;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the service credentials and sends requests, refreshing the service token when it is stale.
 */

public final class RequestManager
{
    /**
     * Current token status plus the uptime of the last entry into VALID.
     */
    private ServiceTokenState state;
    private final Deque<ApiCall<? extends VRBaseResponse>> pendingRequests = new ArrayDeque<>();

    /**
     * Null until updateCredentials runs; ServiceCookieJar reads it for each HTTP request.
     */
    ServerCallModifier credentials;
    final RequestDispatcher dispatcher;
    private final OkHttpClient okHttpClient;

    public RequestManager(RequestDispatcher requestDispatcher, OkHttpClient client)
    {
        // newBuilder keeps the given client's dispatcher, pool and settings and adds the cookie
        // jar, so only calls through this copy carry the session cookies.
        okHttpClient = client.newBuilder().cookieJar(new ServiceCookieJar(this)).build();
        dispatcher = requestDispatcher;
        state = new ServiceTokenState();
    }

    public final void updateCredentials(String accountId, String token, String security)
    {
        SessionInfo session = new SessionInfo();
        session.setUserId(accountId);
        session.setServiceToken(token);
        session.setSecurity(security);
        credentials = new ServerCallModifier(session);
        // Time 0 matters only on a change into VALID: the next submit then sees an age equal to
        // the whole uptime, so any uptime above 20 s starts a refresh.
        setState(TokenStatus.VALID, 0L);
    }

    private void setState(int state, long timestamp)
    {
        int oldState = this.state.state;
        this.state.state = state;
        if (oldState != TokenStatus.VALID && state == TokenStatus.VALID)
        {
            this.state.lastRefreshTime = timestamp;
        }
    }

    public final void handleTokenResult(ServiceTokenResult2 result)
    {
        // After logout a late refresh result is ignored: parked calls fail with NO_SIGNATURE and
        // the state stays LOGGED_OUT.
        if (state.state == TokenStatus.LOGGED_OUT)
        {
            // logout, just drain pending requests
            drainPending(true);
        }
        else if (result != null && result.success)
        {
            Logger2.log("VRRequestManager service token refreshed successfully");
            // success
            SessionInfo session = getCredential();
            if (session != null)
            {
                session.setServiceToken(result.serviceToken);
                session.setSecurity(result.userId);
            }
            // Stamping the current uptime restarts submit's 20-second window, and the state is
            // VALID before the parked calls are resent.
            setState(TokenStatus.VALID, SystemClock.uptimeMillis());
            drainPending(false);
        } else
        {
            Logger2.log("VRRequestManager service token refreshed failed");
            // Parked calls fail before the state becomes FAILED. After that, submit and V3
            // dispatch fail calls until a credential update or a successful result makes the state
            // VALID.
            drainPending(true);
            setState(TokenStatus.FAILED, 0L);

            // notify that the account status changed
            SessionInfo session = getCredential();
            if (session != null)
            {
                Logger2.log("VRRequestManager service token refreshed failed - notify account exception");
                session.getUserId();
                Intent intent = new Intent("action_vr_account_status_changed");
                AccountStatusEvent accountEvent = new AccountStatusEvent();
                intent.putExtra("extra_account_event_data", accountEvent);
                Context appContext = ScreenInfo.getAppContext();
                appContext.sendBroadcast(intent);
            }
        }
    }

    private SessionInfo getCredential()
    {
        return credentials == null ? null : credentials.getSession();
    }

    /**
     * Pending calls fail before the state becomes LOGGED_OUT; the session keeps its user id, but
     * its token and security are set to null.
     */
    public final void logout()
    {
        // clear session
        drainPending(true);
        setState(TokenStatus.LOGGED_OUT, 0L);
        SessionInfo session = getCredential();
        if (session != null)
        {
            session.setServiceToken(null);
            session.setSecurity(null);
        }
    }

    public final ServerCallModifier getCredentialHolder()
    {
        return credentials;
    }

    public final <T extends VRBaseResponse> void dispatch(ApiRequest<T> request)
    {
        if (request == null)
        {
            return;
        }

        ApiCall<T> retCall = null;
        switch (request.getServer())
        {
            case SERVER_V3:
                retCall = new VRV3ApiCall<>(this, request, dispatcher, dispatcher, VRRequestDispatcher.getInstance().nextRequestId());
                break;

            case SERVER_V2:
                retCall = new VRV2ApiCall<>(request, dispatcher, dispatcher, VRRequestDispatcher.getInstance().nextRequestId());
                break;
        }

        if (retCall != null)
        {
            if (retCall.getServer() == ServerVersion.SERVER_V2)
            {
                sendRequest(retCall);
            }
            else
            {
                // Unlike submit, no token age is checked here: VALID sends the call, REFRESHING
                // parks it, and any other state delivers it at once with NO_SIGNATURE.
                switch (state.state)
                {
                    case TokenStatus.VALID:
                        sendRequest(retCall);
                        break;

                    case TokenStatus.REFRESHING:
                        enqueuePending(retCall);
                        break;

                    default: // init, failed & logged out
                        Logger2.log("VRRequestManager #" + retCall.getCallId() +" service data is not ready");
                        retCall.setError(ApiError.NO_SIGNATURE);
                        retCall.getCallDelivery().deliver(retCall);
                }
            }
        } else
        {
            Logger2.log("VRRequestManager not supported api request type : " + request.getServer());
        }
    }

    private <T extends VRBaseResponse> void sendRequest(ApiCall<T> call)
    {
        // A call that cannot be prepared never reaches OkHttp and is delivered with ERROR_601
        // instead.
        if (!call.prepareRequest())
        {
            Logger2.log("VRRequestManager #"+ call.getCallId() + " fails to build URL");
            call.setError(ApiError.ERROR_601);
            call.getCallDelivery().deliver(call);
            return;
        }

        Request httpRequest = call.buildHttpRequest();
        Logger2.log("VRRequestManager #" + call.getCallId() + " " + httpRequest.method() + " " + httpRequest.url());
        okHttpClient.newCall(httpRequest).enqueue(call);
    }

    private <T extends VRBaseResponse> void enqueuePending(ApiCall<T> call)
    {
        pendingRequests.add(call);
    }

    private void drainPending(boolean fail)
    {
        // With fail false each call is resent in order, otherwise it is delivered with
        // NO_SIGNATURE; either way the queue ends empty.
        if (pendingRequests.isEmpty())
        {
            return;
        }
        for (Iterator<ApiCall<? extends VRBaseResponse>> i = pendingRequests.iterator(); i.hasNext();)
        {
            ApiCall<? extends VRBaseResponse> call = i.next();
            if (!fail)
            {
                sendRequest(call);
            }
            else
            {
                call.setError(ApiError.NO_SIGNATURE);
                call.getCallDelivery().deliver(call);
            }
            i.remove();
        }
    }

    /**
     * Reported as a failed refresh result through the dispatcher thread, so it fails parked calls,
     * sets FAILED and broadcasts, unless the state is already logged out.
     */
    public final void notifyTokenExpired()
    {
        dispatcher.onServiceToken(new ServiceTokenResult2(false, null, null));
    }

    /**
     * Returns false with NO_SIGNATURE set, but not delivered, when the state is not VALID or
     * REFRESHING or no refresh can start; true means the call was sent or parked.
     */
    public final <T extends VRBaseResponse> boolean submit(ApiCall<T> call)
    {
        boolean ret = true;
        switch (state.state)
        {
            case TokenStatus.VALID:
                long interval = SystemClock.uptimeMillis() - state.lastRefreshTime;
                // toSeconds truncates: an age of 20999 ms counts as 20 s and the call is sent,
                // while 21000 ms counts as 21 s and starts a refresh.
                if (TimeUnit.MILLISECONDS.toSeconds(Math.abs(interval)) > 20)
                {
                    // The triggering call is parked first, so it is resent or failed along with
                    // the others when the refresh result arrives.
                    enqueuePending(call);
                    TokenRefreshCallback refreshCallback = new TokenRefreshCallback(this);
                    Logger2.log("VRRequestManager start to refresh service token");
                    SessionInfo session = getCredential();
                    boolean refreshed = true;
                    if (session != null)
                    {
                        String accountName = session.getUserId();
                        // Switching to REFRESHING before loading makes later submits and
                        // dispatches park their calls rather than start another refresh.
                        setState(TokenStatus.REFRESHING, 0L);

                        VRAccountManager.getInstance().loadAccountInfo(ScreenInfo.getAppContext(),accountName, refreshCallback);
                    }
                    else
                    {
                        Logger2.log("VRRequestManager refresh service token : credential is null");
                        refreshed = false;
                    }
                    if (!refreshed)
                    {
                        call.setError(ApiError.NO_SIGNATURE);
                        ret = false;
                    }
                } else
                {
                    sendRequest(call);
                }
                break;

            case TokenStatus.REFRESHING: // pending refresh
                enqueuePending(call);
                break;

            default:
                call.setError(ApiError.NO_SIGNATURE);
                ret = false;
        }

        return ret;
    }
}
