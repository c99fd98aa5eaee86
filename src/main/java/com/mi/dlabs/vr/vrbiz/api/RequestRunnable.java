/*
 * Builds and sends one V2 call on a network executor thread, bypassing the dispatcher thread and
 * token state. The call gets a fresh id and uses VRRequestDispatcher both to queue its response
 * and to deliver its result.
 */
package com.mi.dlabs.vr.vrbiz.api;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.VRV2ApiCall;

import okhttp3.Request;

final class RequestRunnable implements Runnable
{
    private VRRequestDispatcher dispatcher;
    private ApiRequest request;

    RequestRunnable(VRRequestDispatcher vrDispatcher, ApiRequest apiRequest)
    {
        dispatcher = vrDispatcher;
        request = apiRequest;
    }

    @Override
    public final void run()
    {
        VRV2ApiCall<?> call = new VRV2ApiCall(request, dispatcher, dispatcher, dispatcher.nextRequestId());
        // A request that cannot be prepared is not sent; it is delivered at once with ERROR_601.
        if (call.prepareRequest())
        {
            Request httpRequest = call.buildHttpRequest();
            Logger2.log("VRRequestDispatcher #" + call.getCallId() + " " + httpRequest.method() + " " + httpRequest.url());
            dispatcher.okHttpClient.newCall(httpRequest).enqueue(call);
        } else
        {
            Logger2.log("VRRequestDispatcher #"+ call.getCallId() + " fails to build URL");
            call.setError(ApiError.ERROR_601);
            dispatcher.deliver(call);
            // failed to parse the request
        }
    }
}
