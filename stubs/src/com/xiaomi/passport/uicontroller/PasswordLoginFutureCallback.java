// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.PasswordLoginFutureCallback (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

/**
 * Told on the main thread with the finished {@link PasswordLoginFuture}.
 */
public abstract class PasswordLoginFutureCallback implements UiTaskCallback<AccountInfo> {
    @Override
    public final void onResult(UiTask<?, AccountInfo> task) {
        call((PasswordLoginFuture) task);
    }

    protected abstract void call(PasswordLoginFuture future);
}
