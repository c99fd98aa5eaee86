// Stand-in for the account SDK's com.xiaomi.accountsdk.request.ResponseResult (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * A response read as the account service's result envelope.
 */
public class ResponseResult {
    private final HttpResponse response;

    ResponseResult(HttpResponse response) {
        this.response = response;
    }
}
