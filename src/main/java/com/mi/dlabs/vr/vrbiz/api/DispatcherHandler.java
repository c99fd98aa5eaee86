/*
 * Runs on the dispatcher thread's looper and turns each posted message into a call on
 * RequestDispatcher, RequestManager or the carried ApiCall, so requests, token results, logouts,
 * callbacks and account updates are handled one at a time in posting order.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;

final class DispatcherHandler extends Handler
{
    static final int MSG_REQUEST = 1;
    static final int MSG_REFRESH_TOKEN_RESULT = 2;
    static final int MSG_LOG_OUT = 3;
    static final int MSG_CALLBACK = 4;
    static final int MSG_ACCOUNT_UPDATED = 6;

    private final RequestDispatcher dispatcher;

    public DispatcherHandler(Looper looper, RequestDispatcher dispatcher)
    {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // A message code with no case below is ignored.
        switch (msg.what)
        {
            case MSG_REQUEST:
                ApiRequest request = (ApiRequest)msg.obj;
                dispatcher.handleRequest(request);
                break;

            case MSG_REFRESH_TOKEN_RESULT:
                ServiceTokenResult2 serviceTokenResult = (ServiceTokenResult2)msg.obj;
                dispatcher.handleServiceToken(serviceTokenResult);
                break;

                case MSG_LOG_OUT:
                    dispatcher.logout();
                    break;

            // Response handling runs here on the dispatcher thread, not on the thread that called
            // RequestDispatcher.enqueue.
            case MSG_CALLBACK:
                ApiCall apiCall = (ApiCall)msg.obj;
                apiCall.handleResponse();
                break;

            case MSG_ACCOUNT_UPDATED:
                AccountInfo2 accountInfo = (AccountInfo2) msg.obj;
                // A null account is skipped; otherwise the credentials are replaced and the token
                // state becomes VALID.
                if (accountInfo != null)
                {
                    dispatcher.requestManager.updateCredentials(accountInfo.getAccountId(), accountInfo.getServiceToken(), accountInfo.getSecurity());
                }
                break;
        }
    }
}
