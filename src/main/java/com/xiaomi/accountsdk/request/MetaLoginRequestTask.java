/*
 * Performs a password login by first getting meta login data, either preset on the
 * PasswordLoginRequest or fetched through MetaLoginService with its user name and password. Its
 * three values are then copied into the shared query parameters, and the request is sent through
 * SignedRequestTask. Fetch failures other than IOException are wrapped in
 * PassportRequestException, and everything is rethrown unchecked, so a() declares no exceptions.
 */
package com.xiaomi.accountsdk.request;

import com.xiaomi.accountsdk.account.MetaLoginService;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.exception.InvalidUserNameException;

import java.io.IOException;

/**
 * Task class to really do the metaLogin.
 */
final class MetaLoginRequestTask extends SignedRequestTask {
    private PasswordLoginRequest request;

    MetaLoginRequestTask(PasswordLoginRequest request, RequestParams requestParams) {
        super(requestParams);
        this.request = request;
    }

    @Override
    public final HttpResponse a() {
        try {
            MetaLoginData data = request.metaLoginData;
            if (data == null) {
                try {
                    data = MetaLoginService.getMetaLoginData(request.userName, request.password);
                } catch (IOException e) {
                    throw e;
                } catch (InvalidResponseException e) {
                    throw new PassportRequestException(e);
                } catch (AccessDeniedException e) {
                    throw new PassportRequestException(e);
                } catch (AuthenticationFailureException e) {
                    throw new PassportRequestException(e);
                } catch (InvalidUserNameException e) {
                    throw new PassportRequestException(e);
                }

                // A null result from the service counts as an invalid response, so no request is
                // sent without _sign, qs and callback.
                if (data == null) {
                    throw new PassportRequestException(new InvalidResponseException("Empty meta login data"));
                }
            }

            // These puts change the caller's RequestParams, so the values remain in queryParams
            // after this call returns.
            requestParams.queryParams.putValue("_sign", data.a);
            requestParams.queryParams.putValue("qs", data.b);
            requestParams.queryParams.putValue("callback", data.c);

            return super.a();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
