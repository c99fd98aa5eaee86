/*
 * Runs a primary request and, when its response or exception calls for it, runs a fallback request
 * instead, returning whichever response it ends with. Subclasses decide through isResponseValid
 * and shouldFallback and are told the outcome through onSuccess or onFallback. isFallbackUsed
 * reports afterwards whether the second task ran.
 */
package com.xiaomi.accountsdk.request;

import java.io.IOException;

public abstract class FallbackRequest extends PassportRequest {
    private PassportRequest primaryTask;
    private PassportRequest fallbackTask;
    private boolean isFallbackUsed;

    protected FallbackRequest(PassportRequest primaryTask, PassportRequest fallbackTask) {
        this.primaryTask = primaryTask;
        this.fallbackTask = fallbackTask;
    }

    @Override
    public final HttpResponse a() throws PassportRequestException, IOException {
        HttpResponse response;
        try {
            response = primaryTask.a();
            // A false result keeps the primary response; true drops through to the fallback steps
            // below.
            if (!isResponseValid(response)) {
                onSuccess();
                return response;
            }
        } catch (IOException e) {
            if (!shouldFallback(e)) {
                throw e;
            }
        } catch (PassportRequestException e) {
            if (!shouldFallback(e)) {
                throw e;
            }
        }
        // Reached both on a response that calls for fallback and on an exception that
        // shouldFallback accepts; exceptions from the fallback task propagate unwrapped.
        onFallback();
        // The flag is set before fallbackTask runs, so it stays true even if that call throws.
        isFallbackUsed = true;
        response = fallbackTask.a();
        return response;
    }

    public final boolean isFallbackUsed() {
        return isFallbackUsed;
    }

    /**
     * Returns true when the response calls for the fallback task.
     */
    protected abstract boolean isResponseValid(HttpResponse httpResponse);

    protected abstract boolean shouldFallback(Exception e);

    protected abstract void onSuccess();

    protected abstract void onFallback();
}
