/*
 * Copies the cursor's current row into a DownloadInfo, one column at a time by name. The caller
 * must move the cursor to the row first. Each read looks up the column index again, so a missing
 * column throws IllegalArgumentException.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.component.util.VrDownloadManager;

/**
 * Reads the current row of a downloads cursor into a DownloadInfo.
 */
final class DbChangeHelper {

  private Cursor cursor;

  DbChangeHelper(ContentResolver resolver, Cursor cursor) {
    this.cursor = cursor;
  }

  /**
   * A new DownloadInfo draws its own random retry fuzz before the row is copied in;
   * updateFromDatabase on its own refreshes an existing one in place, and leaves fuzz and
   * hasActiveThread as they were.
   */
  DownloadInfo newDownloadInfo(Context context, VrDownloadManager clock) {
    DownloadInfo info = new DownloadInfo(context, clock);
    updateFromDatabase(info);
    return info;
  }

  void updateFromDatabase(DownloadInfo info) {
    info.id = getLong("_id");
    info.uri = getString("uri");
    info.hint = getString("hint");
    info.fileName = getString("_data");
    info.mimeType = getString("mimetype");
    info.visibility = getInt("visibility");
    info.status = getInt("status");
    info.numFailed = getInt("numfailed");
    info.retryAfter = getInt("method");
    info.lastModification = getLong("lastmod");
    info.packageName = getString("notificationpackage");
    info.userAgent = getString("useragent");
    info.totalBytes = getLong("total_bytes");
    info.currentBytes = getLong("current_bytes");
    info.etag = getString("etag");
    info.title = getString("title");
    // Boolean columns are stored as integers: any nonzero value, not only 1, reads as true.
    info.allowRoaming = getInt("allow_roaming") != 0;
    info.allowedNetworkTypes = getInt("allowed_network_types");
    info.bypassRecommendedSizeLimit = getInt("bypass_recommended_size_limit") != 0;
    // Downloads of one package share one ongoing notification.
    info.notificationKey = info.packageName;
    info.control = getInt("control");
  }

  private String getString(String column) {
    return cursor.getString(cursor.getColumnIndexOrThrow(column));
  }

  private int getInt(String column) {
    return cursor.getInt(cursor.getColumnIndexOrThrow(column));
  }

  private long getLong(String column) {
    return cursor.getLong(cursor.getColumnIndexOrThrow(column));
  }
}
