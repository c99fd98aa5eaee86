package com.mi.dlabs.component.downloadmanager;

/**
 * How DownloadNotifier shows its progress notifications.
 */
final class NotificationPolicy {

  private NotificationPolicy() {
  }

  /**
   * Progress notifications are posted again on every scan, so their time would always read
   * "now"; a zero time hides it.
   */
  static boolean shouldHideTime() {
    return true;
  }
}
