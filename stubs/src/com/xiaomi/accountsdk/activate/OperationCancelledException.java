// Stand-in for the account SDK's com.xiaomi.accountsdk.activate.OperationCancelledException (no registry serves the SDK).
package com.xiaomi.accountsdk.activate;

/**
 * The activation call was cancelled, interrupted or timed out.
 */
public class OperationCancelledException extends Exception {
}
