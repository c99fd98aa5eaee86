/*
 * Forwards UI message events to a NotificationActivity. Titled messages, plain messages and
 * dismiss requests each map onto the activity's matching show or dismiss method without any
 * change.
 */
package com.xiaomi.passport.ui;

import com.xiaomi.passport.uicontroller.UiMessageCallback;

final class NotificationCallbackAdapter implements UiMessageCallback {

    private NotificationActivity activity;

    NotificationCallbackAdapter(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessageWithTitle(String title, String message) {
        activity.showMessageWithTitle(title, message);
    }

    @Override
    public final void onMessage(String message) {
        activity.showMessage(message);
    }

    @Override
    public final void onDismiss() {
        activity.dismissMessage();
    }
}
