/*
 * Runs a request by passing each field of its RequestParams straight to
 * RequestHelper.sendRequestWithHeaders. That call adds a User-Agent header and a fid nonce before
 * the HTTP call, and any access-denied or authentication failure is wrapped in
 * PassportRequestException.
 */
package com.xiaomi.accountsdk.request;

/**
 * Task that sends its request with {@link RequestHelper#sendRequestWithHeaders}.
 */
public final class DirectRequestTask extends RequestTask {
    public DirectRequestTask(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public final HttpResponse a() throws PassportRequestException {
        try {
            if (false) {
                throw (AccessDeniedException) null;
            }
            if (false) {
                throw (AuthenticationFailureException) null;
            }
            // The secure flag is given as the passToken argument of sendRequestWithHeaders, and a
            // null timeout is forwarded as is.
            return RequestHelper.sendRequestWithHeaders(requestParams.serviceId, requestParams.queryParams,
                    requestParams.headers, requestParams.cookies, requestParams.secure, requestParams.timeout);
        } catch (AccessDeniedException e) {
            throw new PassportRequestException(e);
        } catch (AuthenticationFailureException e) {
            throw new PassportRequestException(e);
        }
    }
}
