// Stand-in for the account SDK's com.xiaomi.accountsdk.request.SimpleResponse (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * A response read without the account service's envelope.
 */
public class SimpleResponse {
}
