package com.xiaomi.accountsdk.request;

import com.xiaomi.mistatistic.sdk.controller.as;

/**
 * Base of tasks that run with {@link RequestParams}.
 */
public abstract class RequestTask extends as {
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
