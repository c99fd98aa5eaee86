// Stand-in for the account SDK's request base type (no registry serves the SDK). The library's
// RequestTask and FallbackRequest extend it; its one method keeps the obfuscated name a() that they
// override.
package com.xiaomi.accountsdk.request;

import java.io.IOException;

/**
 * A request that can be sent, answering the server's response.
 */
public abstract class PassportRequest {
    /** Sends the request. */
    public abstract HttpResponse a() throws PassportRequestException, IOException;
}
