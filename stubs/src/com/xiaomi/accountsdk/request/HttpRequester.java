// Stand-in for the account SDK's com.xiaomi.accountsdk.request.HttpRequester (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

import java.util.Map;

/**
 * Sends account-service requests. There is no account server here (sign-in is answered by the
 * stand-in's accounts file, see com.xiaomi.passport.uicontroller.StandInPassport), so every request
 * gets no response, which the request helpers report as a network failure.
 */
public final class HttpRequester {
    private HttpRequester() {
    }

    public static HttpResponse getAsString(String url, Map<String, String> params, Map<String, String> headers,
            Map<String, String> cookies, boolean readCookies, Integer timeout) {
        return null;
    }

    public static SimpleResponse getAsBasic(String url, Map<String, String> params, Map<String, String> cookies,
            Map<String, String> headers) {
        return null;
    }

    public static ResponseResult getAsMap(String url, Map<String, String> params, Map<String, String> cookies,
            Map<String, String> headers, boolean readCookies) {
        return null;
    }

    public static ResponseResult postAsMap(String url, Map<String, String> params, Map<String, String> cookies,
            Map<String, String> headers, boolean readCookies) {
        return null;
    }

    public static HttpResponse requestAsString(String url, Map<String, String> params, Map<String, String> headers,
            Map<String, String> cookies, Map<String, String> formValues, boolean post, Integer timeout) {
        return null;
    }

    /** Reads a response as a result envelope. */
    public static ResponseResult toResult(HttpResponse response) {
        return new ResponseResult(response);
    }
}
