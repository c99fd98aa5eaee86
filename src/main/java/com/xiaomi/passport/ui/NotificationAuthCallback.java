/*
 * Finishes a NotificationActivity once its notification-auth future resolves. On success, the
 * result is returned as RESULT_OK under the extra notification_auth_end and the activity closes.
 * On interruption or execution failure, RESULT_CANCELED is set and a generic error is shown while
 * the activity stays open.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Intent;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.NotificationAuthResult;
import com.xiaomi.passport.uicontroller.NotificationAuthFuture;
import com.xiaomi.passport.uicontroller.NotificationAuthFutureCallback;

import java.util.concurrent.ExecutionException;

final class NotificationAuthCallback extends NotificationAuthFutureCallback {

    private NotificationActivity activity;

    NotificationAuthCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void call(NotificationAuthFuture future) {
        try {
            NotificationAuthResult notificationAuthResult = future.get();
            Intent intent = new Intent();
            intent.putExtra("notification_auth_end", notificationAuthResult);
            // The result is set before finish so that it is delivered to the activity that started
            // this one.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // RESULT_CANCELED when no auth result is available.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.showErrorMessage(R.string.passport_error_unknown);
        } catch (ExecutionException e) {
            e.printStackTrace();
            // RESULT_CANCELED when no auth result is available.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.showErrorMessage(R.string.passport_error_unknown);
        } finally {
            // Because this runs in finally, authFuture is cleared on the success path and on both
            // failure paths.
            activity.authFuture = null;
        }
    }
}
