// Stand-in for the passport SDK's com.xiaomi.passport.uicontroller.NotificationAuthFuture (no registry serves the SDK).
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.account.data.NotificationAuthResult;

/**
 * An identity check on the notification page under way (see
 * {@link UiControllerFactory#authNotification}); get() answers its outcome.
 */
public class NotificationAuthFuture extends UiDataConverter<NotificationAuthResult, NotificationAuthResult> {
    NotificationAuthFuture(NotificationAuthFutureCallback callback) {
        super(callback);
    }

    @Override
    protected NotificationAuthResult convertToUiData(NotificationAuthResult result) {
        return result;
    }
}
