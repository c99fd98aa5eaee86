// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.NeedNotificationException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The login needs an identity check on the notification page at the given URL.
 */
public class NeedNotificationException extends Exception {
    private final String notificationUrl;

    public NeedNotificationException(String notificationUrl) {
        super("notification needed");
        this.notificationUrl = notificationUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }
}
