/*
 * Accumulates one notification's downloads: byte totals add up, titles keeps only the first two,
 * and count keeps growing. Once any download arrives without positive current bytes, currentBytes
 * becomes -1 and stays -1 for later additions.
 */
package com.mi.dlabs.component.downloadmanager;

final class NotificationEntry {
  String key;
  int notificationId;
  long totalBytes = 0;
  long currentBytes = 0;
  int count = 0;
  String[] titles = new String[2];
  /**
   * Set when the download's status is 197; the notification then shows the
   * insufficient-space tip.
   */
  boolean insufficientSpace = false;

  final void addDownload(String title, long downloadTotalBytes, long downloadCurrentBytes) {
    totalBytes += downloadTotalBytes;
    if (downloadCurrentBytes > 0 && currentBytes != -1) {
      currentBytes += downloadCurrentBytes;
    } else {
      currentBytes = -1;
    }
    if (count < 2) {
      titles[count] = title;
    }
    count++;
  }
}
