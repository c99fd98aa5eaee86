/*
 * Supplies cookies for RequestManager's OkHttp client from the current session each time a request
 * is built, so nothing is stored between requests and cookies set by servers are dropped.
 */
package com.mi.dlabs.vr.vrbiz.api;

import android.text.TextUtils;

import com.mi.dlabs.vr.vrbiz.api.request.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class ServiceCookieJar implements CookieJar
{
    private RequestManager requestManager;

    ServiceCookieJar(RequestManager requestManager)
    {
        this.requestManager = requestManager;
    }

    /**
     * Response cookies are discarded; the jar only sends session values.
     */
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        // do nothing
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl url)
    {
        // The url is not consulted, so every request gets the same cookies; without credentials or
        // a session the list stays empty.
        List<Cookie> cookies = new ArrayList<>();
        SessionInfo session = null;
        if (requestManager.credentials != null)
        {
            session = requestManager.credentials.getSession();
        }
        if (session != null)
        {
            String serviceToken = session.getServiceToken();
            // Each cookie is added only when its value is non-empty, so a session with a user id
            // but no token sends only userId.
            if (!TextUtils.isEmpty(serviceToken))
            {
                Cookie cookie = new Cookie.Builder()
                        .name("serviceToken")
                        .value(serviceToken)
                        .path("/")
                        .domain("service.example")
                        .build();

                cookies.add(cookie);
            }

            String userId = session.getUserId();
            if (!TextUtils.isEmpty(userId))
            {

                cookies.add(new Cookie.Builder()
                        .name("userId")
                        .value(userId)
                        .path("/")
                        .domain("service.example")
                        .build());

            }
        }

        return cookies;
    }
}
