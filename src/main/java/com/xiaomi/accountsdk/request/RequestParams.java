package com.xiaomi.accountsdk.request;

import com.xiaomi.accountsdk.utils.ParamMap;

import java.util.Map;

/**
 * Parameters used by requests.
 */
public final class RequestParams {
    /**
     * All four maps are created here and never replaced; the add methods merge into them.
     */
    protected final ParamMap<String, String> queryParams = new ParamMap<String, String>();
    protected final ParamMap<String, String> headers = new ParamMap<String, String>();
    protected final ParamMap<String, String> cookies = new ParamMap<String, String>();
    protected final ParamMap<String, String> formFields = new ParamMap<String, String>();
    /**
     * Requests are secure by default. serviceId stays null until setServiceId is called, and
     * timeout is passed on as is, null included.
     */
    protected boolean secure = true;
    protected String serviceId = null;
    protected Integer timeout = null;

    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * Set the service id of the request.
     */
    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Add parameters to request.
     */
    public final void addQueryParams(Map<String, String> params) {
        // A null map is ignored.
        if (params != null) {
            queryParams.putAll(params);
        }
    }

    /**
     * Add the headers of the request into one map.
     */
    public final void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }
}
