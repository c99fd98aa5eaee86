/*
 * Process-wide entry point for API requests: the lazily built singleton owns the main-thread
 * handler, the shared OkHttp client and a started dispatcher thread. V2 requests are built and
 * sent on a network executor, while V3 requests go to RequestDispatcher for token handling. As
 * CallQueue it handles responses on the calling thread; as CallDelivery it posts results to the
 * main thread or the network executor.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.os.Handler;
import android.os.Looper;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.CallDelivery;
import com.mi.dlabs.vr.vrbiz.api.request.CallQueue;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * Sends V2 requests straight to the HTTP client and hands V3 requests to the token-aware dispatcher.
 */

public class VRRequestDispatcher implements CallQueue, CallDelivery
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile VRRequestDispatcher instance = null;
    private long requestIdCounter = 0;

    private final Handler mainHandler;
    final OkHttpClient okHttpClient;
    private final DispatcherThread dispatcherThread;
    private RequestDispatcher requestDispatcher;

    private VRRequestDispatcher()
    {
        mainHandler = new Handler(Looper.getMainLooper());
        // okHttp
        okHttpClient = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(6, Integer.MAX_VALUE,
                        60L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Util.threadFactory("OkHttp Dispatcher", false))))
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor(this))
                .build();


        // Started before RequestDispatcher is built, because that constructor takes the thread's
        // looper.
        dispatcherThread = new DispatcherThread();
        dispatcherThread.start();
        requestDispatcher = new RequestDispatcher(dispatcherThread, mainHandler, okHttpClient);
    }

    public static VRRequestDispatcher getInstance()
    {
        if (instance == null)
        {
            synchronized (VRRequestDispatcher.class)
            {
                // The second check stops two threads that both passed the first one from each
                // building an instance.
                if (instance == null)
                {
                    instance = new VRRequestDispatcher();
                }
            }
        }

        return instance;
    }

    public final <T extends VRBaseResponse> void execute(ApiRequest<T> request)
    {
        if (request == null)
        {
            return;
        }
        ServerVersion serverVersion = request.getServer();

        switch (serverVersion)
        {
            case SERVER_V2:
                // direct call to okhttp client
                AsyncExecutors.submitNetwork(new RequestRunnable(this, request));
                break;

            // Only posted here; building the call, checking the token and sending happen later on
            // the dispatcher thread.
            case SERVER_V3:
                if (requestDispatcher != null)
                {
                    requestDispatcher.execute(request);
                }
                break;

            default:
                Logger2.log("VRRequestDispatcher not supported api request type : " + serverVersion);
                break;
        }
    }

    @Override
    public final <T extends VRBaseResponse> void enqueue(ApiCall<T> call)
    {
        if (call == null)
        {
            return;
        }

        // Unlike RequestDispatcher.enqueue, the response is handled at once on the calling thread.
        call.handleResponse();
    }

    @Override
    public final <T extends VRBaseResponse> void deliver(ApiCall<T> call)
    {
        if (call != null)
        {
            DirectCallbackRunnable callbackRunnable = new DirectCallbackRunnable(this, call);
            // Signed calls report on the main thread; others run their callback on the network
            // executor.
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

    public final void onAccountUpdated(AccountInfo2 accountInfo)
    {
        if (requestDispatcher != null)
        {
            // The account is applied later on the dispatcher thread, where RequestManager replaces
            // its credentials.
            requestDispatcher.onAccountUpdated(accountInfo);
        }
    }

    /**
     * Hands out the counter, then advances it; when Long.MAX_VALUE is handed out the increment
     * overflows and the counter resets, so the next id is 0.
     */
    public final long nextRequestId()
    {
        long id = requestIdCounter;
        requestIdCounter++;
        if (id == Long.MAX_VALUE)
        {
            requestIdCounter = 0;
        }
        return id;
    }

    public final OkHttpClient getOkHttpClient()
    {
        // Each call builds a separate client that, through newBuilder, shares the base client's
        // dispatcher, pool and settings.
        return okHttpClient.newBuilder().build();
    }

    public final OkHttpClient.Builder getClientBuilder()
    {
        // Changes to the returned builder leave the shared client untouched.
        return okHttpClient.newBuilder();
    }
}
