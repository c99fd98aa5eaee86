// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.UiControllerFactory (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import android.content.Context;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.accountsdk.account.data.NotificationLoginEndParams;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.accountsdk.task.UiTaskCallback;

/**
 * Account calls of the passport screens, answered by {@link StandInPassport} (the same service as
 * {@link o}). Each call runs on a worker thread and tells its callback on the main thread.
 */
public final class UiControllerFactory {
    private final Context context;

    private UiControllerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UiControllerFactory getInstance(Context context) {
        return new UiControllerFactory(context);
    }

    public PasswordLoginFuture passwordLogin(final PasswordLoginParams params, PasswordLoginFutureCallback callback) {
        PasswordLoginFuture future = new PasswordLoginFuture(callback);
        future.start(() -> StandInPassport.passwordLogin(params));
        return future;
    }

    public Step2LoginFuture step2Login(final Step2LoginParams params, Step2LoginFutureCallback callback) {
        Step2LoginFuture future = new Step2LoginFuture(callback);
        future.start(() -> StandInPassport.step2Login(params));
        return future;
    }

    public NotificationLoginFuture loginWithNotification(final NotificationLoginEndParams params,
            NotificationLoginFutureCallback callback) {
        NotificationLoginFuture future = new NotificationLoginFuture(callback);
        future.start(() -> StandInPassport.notificationLogin(params.notificationUrl, params.serviceId));
        return future;
    }

    public NotificationAuthFuture authNotification(final String notificationUrl,
            NotificationAuthFutureCallback callback) {
        NotificationAuthFuture future = new NotificationAuthFuture(callback);
        future.start(() -> new NotificationAuthResult(StandInPassport.notificationLogin(notificationUrl, null).a()));
        return future;
    }

    /** Keeps the signed-in account on the device. */
    public NullDataConverter addOrUpdateAccountManager(final AccountInfo info, UiTaskCallback callback) {
        NullDataConverter task = new NullDataConverter(callback);
        task.start(() -> {
            StandInPassport.saveLocal(context, info);
            return null;
        });
        return task;
    }
}
