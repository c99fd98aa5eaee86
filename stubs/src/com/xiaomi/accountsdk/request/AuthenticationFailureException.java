// Stand-in for the account SDK's com.xiaomi.accountsdk.request.AuthenticationFailureException (no registry serves the SDK).
package com.xiaomi.accountsdk.request;

/**
 * The server did not accept the request's credentials.
 */
public class AuthenticationFailureException extends Exception {
}
