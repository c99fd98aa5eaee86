// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.TokenExpiredException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The registration ticket has expired.
 */
public class TokenExpiredException extends Exception {
}
