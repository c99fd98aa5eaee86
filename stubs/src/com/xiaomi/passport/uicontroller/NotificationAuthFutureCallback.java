// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.NotificationAuthFutureCallback (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

/**
 * Told on the main thread with the finished {@link NotificationAuthFuture}.
 */
public abstract class NotificationAuthFutureCallback implements UiTaskCallback<NotificationAuthResult> {
    @Override
    public final void onResult(UiTask<?, NotificationAuthResult> task) {
        call((NotificationAuthFuture) task);
    }

    protected abstract void call(NotificationAuthFuture future);
}
