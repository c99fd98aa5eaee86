package com.xiaomi.accountsdk.request;

/**
 * Base of tasks that run with {@link RequestParams}.
 */
public abstract class RequestTask extends PassportRequest {
    protected final RequestParams requestParams;

    /**
     * Rejects null params, so subclasses can read requestParams without checks.
     */
    protected RequestTask(RequestParams requestParams) {
        if (requestParams == null) {
            throw new IllegalArgumentException("arguments can't be null");
        }
        this.requestParams = requestParams;
    }
}
