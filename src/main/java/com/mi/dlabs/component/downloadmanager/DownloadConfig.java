package com.mi.dlabs.component.downloadmanager;

import android.net.Uri;

/**
 * Settings the app gives the download engine at start-up.
 */
public final class DownloadConfig {

  private static int notificationIcon;

  private DownloadConfig() {
  }

  /**
   * Must match the authority of the DownloadProvider entry in the manifest.
   */
  public static void setAuthority(String authority) {
    DownloadConstants.CONTENT_URI = Uri.parse("content://" + authority + "/my_downloads");
  }

  public static void setNotificationIcon(int icon) {
    notificationIcon = icon;
  }

  static int getNotificationIcon() {
    return notificationIcon;
  }
}
