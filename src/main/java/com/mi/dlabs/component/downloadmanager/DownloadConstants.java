package com.mi.dlabs.component.downloadmanager;

import android.net.Uri;

/**
 * Status, control and visibility values stored in the downloads table, and the provider's URI.
 */
final class DownloadConstants {

  /**
   * content://AUTHORITY/my_downloads; set by DownloadConfig.setAuthority.
   */
  static Uri CONTENT_URI;

  static final int CONTROL_RUN = 0;
  static final int CONTROL_PAUSED = 1;

  static final int VISIBILITY_VISIBLE = 0;
  static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;

  static final int STATUS_PENDING = 190;
  static final int STATUS_RUNNING = 192;
  static final int STATUS_PAUSED_BY_APP = 193;
  static final int STATUS_WAITING_TO_RETRY = 194;
  static final int STATUS_WAITING_FOR_NETWORK = 195;
  static final int STATUS_QUEUED_FOR_WIFI = 196;
  /** Paused because the destination's storage is full; resumed by the app. */
  static final int STATUS_INSUFFICIENT_SPACE = 197;
  static final int STATUS_SUCCESS = 200;
  static final int STATUS_CANNOT_RESUME = 489;
  static final int STATUS_CANCELED = 490;
  static final int STATUS_UNKNOWN_ERROR = 491;
  static final int STATUS_FILE_ERROR = 492;
  static final int STATUS_UNHANDLED_REDIRECT = 493;
  static final int STATUS_UNHANDLED_HTTP_CODE = 494;
  static final int STATUS_HTTP_DATA_ERROR = 495;

  private DownloadConstants() {
  }

  /**
   * Finished for good: 2xx success or a 4xx/5xx error.
   */
  static boolean isStatusCompleted(int status) {
    return (status >= 200 && status < 300) || isStatusError(status);
  }

  static boolean isStatusError(int status) {
    return status >= 400 && status < 600;
  }
}
