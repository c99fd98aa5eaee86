/*
 * Handles three broadcasts. A wakeup only starts DownloadService. Open and hide first load the
 * download's row from the intent URI. Open launches a viewer for the file and then hides the
 * notification, as a dismissal does. Hiding cancels the notification and, for a completed download
 * that asked for a completion notice, changes its visibility so that notice is not shown again.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.util.VrDownloadManager;

import java.io.File;

/**
 * Retry alarms from DownloadUpdateThread, and taps and dismissals of the completed-download
 * notifications from DownloadNotifier (the intent data is the download's URI).
 */
public class DownloadReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.mi.dlabs.downloads.intent.action.DOWNLOAD_SERVICE_WAKEUP".equals(action)) {
      // Starting the service is enough, because its onStartCommand requests a scan.
      context.startService(new Intent(context, DownloadService.class));
    } else if ("com.mi.dlabs.downloads.intent.action.DOWNLOAD_OPEN_URI".equals(action)
        || "com.mi.dlabs.downloads.intent.action.DOWNLOAD_HIDE_URI".equals(action)) {
      Uri uri = intent.getData();
      // The URI names one row, so the first row is the download; a null cursor or no row ends
      // handling quietly.
      Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
      if (cursor == null) {
        return;
      }
      try {
        if (!cursor.moveToFirst()) {
          return;
        }
        if ("com.mi.dlabs.downloads.intent.action.DOWNLOAD_OPEN_URI".equals(action)) {
          openDownload(context, cursor);
        }
        // An opened download also has its notification hidden.
        hideNotification(context, uri, cursor);
      } finally {
        cursor.close();
      }
    }
  }

  /**
   * Opens the downloaded file with whatever app views its type.
   */
  private void openDownload(Context context, Cursor cursor) {
    // _data is null when DownloadThread deleted the file after an error status, because it stores
    // the cleared filename.
    String filename = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
    if (filename == null) {
      return;
    }
    String mimetype = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
    Intent activityIntent = new Intent(Intent.ACTION_VIEW);
    activityIntent.setDataAndType(Uri.fromFile(new File(filename)), mimetype);
    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(activityIntent);
    } catch (ActivityNotFoundException ex) {
      // With no viewer for the type, the tap is only logged; the notification is still hidden
      // afterwards.
      Logger2.warn("VRDownloadManager no activity for " + mimetype);
    }
  }

  /**
   * Removes the completed notification and keeps it from coming back on the next scan.
   */
  private void hideNotification(Context context, Uri uri, Cursor cursor) {
    // parseId reads the trailing id segment of the download URI.
    new VrDownloadManager(context).cancelNotification(ContentUris.parseId(uri));
    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
    int visibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
    if (DownloadConstants.isStatusCompleted(status)
        && visibility == DownloadConstants.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) {
      ContentValues values = new ContentValues();
      // Writing only visibility does not start DownloadService, because the provider starts it
      // only for control or a pending status; observers are still notified.
      values.put("visibility", DownloadConstants.VISIBILITY_VISIBLE);
      context.getContentResolver().update(uri, values, null, null);
    }
  }
}
