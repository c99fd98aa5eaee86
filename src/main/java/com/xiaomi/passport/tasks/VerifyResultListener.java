/*
 * Receives the verification result when a caller replaces one of the task's default next steps.
 */
package com.xiaomi.passport.tasks;

import com.xiaomi.accountsdk.account.data.PhoneVerifyResult;

public interface VerifyResultListener {
  void onVerified(PhoneVerifyResult result);
}
