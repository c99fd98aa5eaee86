/*
 * Wraps an ApiCall so RequestDispatcher.deliver can hand its result dispatch to the main thread or
 * a network executor.
 */
package com.mi.dlabs.vr.vrbiz.api;

import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;

final class PostedCallbackRunnable implements Runnable
{
    private ApiCall callback;

    PostedCallbackRunnable(RequestDispatcher dispatcher, ApiCall call)
    {
        callback = call;
    }

    @Override
    public final void run()
    {
        callback.dispatchResult();
    }
}
