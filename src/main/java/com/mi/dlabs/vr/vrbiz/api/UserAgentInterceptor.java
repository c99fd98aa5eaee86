/*
 * Sets one User-Agent on every request: the http.agent system property, or a fixed Android agent
 * string when that property is unset.
 */
package com.mi.dlabs.vr.vrbiz.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class UserAgentInterceptor implements Interceptor
{
    private VRRequestDispatcher dispatcher;

    UserAgentInterceptor(VRRequestDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException
    {
        String UA = System.getProperty("http.agent");
        if (UA == null)
        {
            UA = "Dalvik/2.1.0 (Linux; U; Android 5.0; SM-G9006V Build/LRX21T)";
        }

        // header() replaces any User-Agent the caller set instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", UA)
                .build();

        return chain.proceed(request);
    }
}
