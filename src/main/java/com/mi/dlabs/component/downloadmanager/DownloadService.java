package com.mi.dlabs.component.downloadmanager;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.mi.dlabs.component.util.VrDownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the downloads table and the running transfers in step: every change to the provider
 * triggers a scan (DownloadUpdateThread) that starts, stops and notifies downloads.
 */
public class DownloadService extends Service {

  /** Completed downloads kept in the table; older ones are removed by performCleanup. */
  private static final int MAX_DOWNLOADS = 1000;

  boolean pendingUpdate;
  DownloadUpdateThread updateThread;
  VrDownloadManager clock;
  Map<Long, DownloadInfo> downloads = new HashMap<Long, DownloadInfo>();
  DownloadNotifier notifier;
  private DownloadObserver observer;

  @Override
  public IBinder onBind(Intent intent) {
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    clock = new VrDownloadManager(this);
    observer = new DownloadObserver(this);
    getContentResolver().registerContentObserver(DownloadConstants.CONTENT_URI, true, observer);
    notifier = new DownloadNotifier(this, clock);
    clock.cancelAllNotifications();
    clock.startThread(new ServiceCleanupThread(this));
    requestUpdate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int result = super.onStartCommand(intent, flags, startId);
    requestUpdate();
    return result;
  }

  @Override
  public void onDestroy() {
    getContentResolver().unregisterContentObserver(observer);
    super.onDestroy();
  }

  /**
   * Asks for a scan; starts the update thread unless one is running, which then scans again.
   */
  void requestUpdate() {
    synchronized (this) {
      pendingUpdate = true;
      if (updateThread == null) {
        updateThread = new DownloadUpdateThread(this);
        clock.startThread(updateThread);
      }
    }
  }

  DownloadInfo insertDownload(DbChangeHelper reader, long now) {
    DownloadInfo info = reader.newDownloadInfo(this, clock);
    downloads.put(info.id, info);
    info.startIfReady(now);
    return info;
  }

  void updateDownload(DbChangeHelper reader, DownloadInfo info, long now) {
    int oldVisibility = info.visibility;
    int oldStatus = info.status;
    reader.updateFromDatabase(info);
    boolean lostVisibility =
        oldVisibility == DownloadConstants.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            && info.visibility != DownloadConstants.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            && DownloadConstants.isStatusCompleted(info.status);
    boolean justCompleted = !DownloadConstants.isStatusCompleted(oldStatus)
        && DownloadConstants.isStatusCompleted(info.status);
    if (lostVisibility || justCompleted) {
      clock.cancelNotification(info.id);
    }
    info.startIfReady(now);
  }

  /**
   * The row is gone from the provider: a running transfer is canceled and the file removed.
   */
  void deleteDownload(long id) {
    DownloadInfo info = downloads.get(id);
    if (info.status == DownloadConstants.STATUS_RUNNING) {
      info.status = DownloadConstants.STATUS_CANCELED;
    }
    if (info.fileName != null) {
      new File(info.fileName).delete();
    }
    clock.cancelNotification(info.id);
    downloads.remove(info.id);
  }

  /**
   * Drops the oldest completed downloads beyond MAX_DOWNLOADS.
   */
  void performCleanup() {
    Cursor cursor = getContentResolver().query(DownloadConstants.CONTENT_URI,
        new String[] {"_id"}, "status >= ?",
        new String[] {String.valueOf(DownloadConstants.STATUS_SUCCESS)}, "lastmod");
    if (cursor == null) {
      return;
    }
    try {
      int numDelete = cursor.getCount() - MAX_DOWNLOADS;
      while (numDelete > 0 && cursor.moveToNext()) {
        getContentResolver().delete(
            ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, cursor.getLong(0)), null, null);
        numDelete--;
      }
    } finally {
      cursor.close();
    }
  }
}
