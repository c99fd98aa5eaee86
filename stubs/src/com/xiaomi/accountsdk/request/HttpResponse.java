// Stand-in for the account SDK's com.xiaomi.accountsdk.request.HttpResponse (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

import java.util.Map;

/**
 * Body, headers and cookies of a server response.
 */
public class HttpResponse {
    private final String body;
    private Map<String, String> headers;
    private Map<String, String> cookies;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public void setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
    }
}
