/*
 * Bridges callers and RequestManager through DispatcherHandler. execute, onServiceToken, enqueue
 * and onAccountUpdated only post a message, and the matching handle method later runs on the
 * dispatcher thread. RequestManager's token state and pending queue therefore see requests, token
 * results, logout and account updates in posting order. As CallQueue it moves response handling
 * onto that thread; as CallDelivery it sends finished calls to the main thread or a network
 * executor.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.os.Handler;

import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.CallDelivery;
import com.mi.dlabs.vr.vrbiz.api.request.CallQueue;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

import okhttp3.OkHttpClient;

/**
 * Moves V3 requests, token results and account updates onto the dispatcher thread.
 */

public final class RequestDispatcher
        implements CallQueue, CallDelivery
{
    final RequestManager requestManager;
    final Handler dispatchHandler;
    private final Handler mainHandler;

    /**
     * The dispatcher thread must already be started, or getLooper returns null and the handler
     * cannot be built.
     */
    RequestDispatcher(DispatcherThread dispatcherThread, Handler mainHandler, OkHttpClient okHttpClient)
    {
        requestManager = new RequestManager(this, okHttpClient);
        this.mainHandler = mainHandler;
        dispatchHandler = new DispatcherHandler(dispatcherThread.getLooper(), this);
    }

    final void onAccountUpdated(AccountInfo2 accountInfo)
    {
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(DispatcherHandler.MSG_ACCOUNT_UPDATED, accountInfo));
    }

    public final <T extends VRBaseResponse> void execute(ApiRequest<T> request)
    {
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(DispatcherHandler.MSG_REQUEST, request));
    }

    final <T extends VRBaseResponse> void handleRequest(ApiRequest<T> request)
    {
        requestManager.dispatch(request);
    }

    public final void onServiceToken(ServiceTokenResult2 result)
    {
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(DispatcherHandler.MSG_REFRESH_TOKEN_RESULT, result));
    }

    /**
     * Calls RequestManager on the caller's thread; DispatcherHandler reaches it on the dispatcher
     * thread after onServiceToken posts the result.
     */
    public final void handleServiceToken(ServiceTokenResult2 result)
    {
        requestManager.handleTokenResult(result);
    }

    @Override
    public final <T extends VRBaseResponse> void enqueue(ApiCall<T> call)
    {
        dispatchHandler.sendMessage(dispatchHandler.obtainMessage(DispatcherHandler.MSG_CALLBACK, call));
    }

    @Override
    public final <T extends VRBaseResponse> void deliver(ApiCall<T> call)
    {
        // Calls that need a signature are delivered on the main thread and the rest on the network
        // executor, so callbacks run off the dispatcher thread.
        if (call != null)
        {
            PostedCallbackRunnable callbackRunnable = new PostedCallbackRunnable(this, call);
            if (call.isSignRequired())
            {
                mainHandler.post(callbackRunnable);
            }
            else
            {
                AsyncExecutors.submitNetwork(callbackRunnable);
            }
        }
    }

    final void logout()
    {
        requestManager.logout();
    }
}
