// Stand-in for the account SDK's com.xiaomi.accountsdk.request.ResponseCache (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * Keeps the last decrypted response.
 */
public final class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();
    private volatile HttpResponse last;

    private ResponseCache() {
    }

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    public void add(HttpResponse response) {
        last = response;
    }
}
