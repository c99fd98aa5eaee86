/*
 * Runs a request by passing each RequestParams field, including form fields, to
 * RequestHelper.sendRequestFull and wrapping access-denied and authentication failures in
 * PassportRequestException. MetaLoginRequestTask extends it and calls this a() after adding its
 * query parameters.
 */
package com.xiaomi.accountsdk.request;

/**
 * Task that sends its request with {@link RequestHelper#sendRequestFull}.
 */
public class SignedRequestTask extends RequestTask {
    public SignedRequestTask(RequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public HttpResponse a() throws PassportRequestException {
        try {
            if (false) {
                throw (AccessDeniedException) null;
            }
            if (false) {
                throw (AuthenticationFailureException) null;
            }
            // requestParams.secure is given as the post argument of sendRequestFull, and a null
            // timeout is forwarded unchanged.
            return RequestHelper.sendRequestFull(requestParams.serviceId, requestParams.queryParams,
                    requestParams.headers, requestParams.cookies, requestParams.formFields,
                    requestParams.secure, requestParams.timeout);
        } catch (AccessDeniedException e) {
            throw new PassportRequestException(e);
        } catch (AuthenticationFailureException e) {
            throw new PassportRequestException(e);
        }
    }

}
