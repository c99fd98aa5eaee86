/*
 * Wraps an ApiCall so its result is dispatched whenever an executor or the main-thread handler
 * runs it.
 */
package com.mi.dlabs.vr.vrbiz.api;

import com.mi.dlabs.vr.vrbiz.api.request.ApiCall;

final class DirectCallbackRunnable implements Runnable
{
    private ApiCall callback;

    DirectCallbackRunnable(VRRequestDispatcher dispatcher, ApiCall call)
    {
        callback = call;
    }

    @Override
    public final void run()
    {
        callback.dispatchResult();
    }
}
