// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.SendVerifyCodeExceedLimitException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * Too many verification codes were asked for.
 */
public class SendVerifyCodeExceedLimitException extends Exception {
}
