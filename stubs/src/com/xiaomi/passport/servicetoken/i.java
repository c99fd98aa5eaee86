// Stand-in for the passport SDK's service-token future com.xiaomi.passport.servicetoken.i (no registry serves the SDK).
package com.xiaomi.passport.servicetoken;

import java.util.concurrent.Callable;

/**
 * The request runs on the thread that asks for its result.
 */
public class i {
    private final Callable<ServiceTokenResult> request;

    public i(Callable<ServiceTokenResult> request) {
        this.request = request;
    }

    /** Blocks for the result; an I/O failure comes back as ERROR_IOERROR. */
    public ServiceTokenResult a() {
        try {
            return request.call();
        } catch (Exception e) {
            return new ServiceTokenResult(null, null, null, l.ERROR_IOERROR);
        }
    }
}
