// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.Step2LoginFutureCallback (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

/**
 * Told on the main thread with the finished {@link Step2LoginFuture}.
 */
public abstract class Step2LoginFutureCallback implements UiTaskCallback<AccountInfo> {
    @Override
    public final void onResult(UiTask<?, AccountInfo> task) {
        call((Step2LoginFuture) task);
    }

    protected abstract void call(Step2LoginFuture future);
}
