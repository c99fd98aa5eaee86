// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.NotificationLoginFutureCallback (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

/**
 * Told on the main thread with the finished {@link NotificationLoginFuture}.
 */
public abstract class NotificationLoginFutureCallback implements UiTaskCallback<AccountInfo> {
    @Override
    public final void onResult(UiTask<?, AccountInfo> task) {
        call((NotificationLoginFuture) task);
    }

    protected abstract void call(NotificationLoginFuture future);
}
