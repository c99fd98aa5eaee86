/*
 * Runs a background pass over all rows of the download content provider each time the service
 * flags pendingUpdate. Each pass syncs the service's in-memory download map with those rows,
 * deletes entries whose rows are gone and refreshes notifications. The pendingUpdate check and the
 * clearing of updateThread happen under the service's lock, so a request arriving mid-pass makes
 * the loop run again instead of being lost. When nothing is pending, the thread stops the service
 * unless some row needs it and schedules a wakeup broadcast for the nearest retry.
 */
package com.mi.dlabs.component.downloadmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;

import com.mi.dlabs.component.log.Logger2;

import java.util.HashSet;
import java.util.Set;

final class DownloadUpdateThread extends Thread {

  private DownloadService service;

  public DownloadUpdateThread(DownloadService service) {
    super("DownloadService#UpdateThread");
    this.service = service;
  }

  @Override
  public final void run() {
    Process.setThreadPriority(10);
    long nextActionMillis = Long.MAX_VALUE;
    boolean keepService = false;

    while (true) {
      synchronized (this.service) {
        if (!this.service.pendingUpdate) {
          // Clearing this inside the lock lets the next request start a fresh thread once this one
          // returns.
          this.service.updateThread = null;
          if (!keepService) {
            this.service.stopSelf();
          }
          // Long.MAX_VALUE means no download is waiting on a retry time, so no alarm is set.
          if (nextActionMillis != Long.MAX_VALUE) {
            AlarmManager am = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
              Logger2.debug("VRDownloadManager couldn't get alarm manager");
            } else {
              Logger2.debug("VRDownloadManager scheduling retry in " + nextActionMillis + "ms");
              Intent intent = new Intent("com.mi.dlabs.downloads.intent.action.DOWNLOAD_SERVICE_WAKEUP");
              intent.setClassName(this.service.getPackageName(),DownloadReceiver.class.getName());
              am.set(0, nextActionMillis + this.service.clock.getCurrentTime(),
                     PendingIntent.getBroadcast(this.service, 0, intent, 1073741824));
            }
          }
          return;
        }
        this.service.pendingUpdate = false;
      }

      long currentTime = this.service.clock.getCurrentTime();
      // A copy of the map's ids; any id still left after the cursor loop has no row and is
      // deleted.
      Set<Long> idSet = new HashSet<>(this.service.downloads.keySet());
      Cursor cursor = this.service.getContentResolver().query(DownloadConstants.CONTENT_URI, null, null, null, null);
      if (cursor != null) {
        try {
          nextActionMillis = Long.MAX_VALUE;
          keepService = false;
          DbChangeHelper helper = new DbChangeHelper(this.service.getContentResolver(), cursor);
          int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            long downloadId = cursor.getLong(idColumnIndex);
            idSet.remove(downloadId);

            DownloadInfo downloadInfo = (DownloadInfo) this.service.downloads.get(downloadId);
            if (downloadInfo != null) {
              this.service.updateDownload(helper, downloadInfo, currentTime);
            } else {
              downloadInfo = this.service.insertDownload(helper, currentTime);
            }
            // A completed download with visibility 1 keeps the service running.
            boolean isDownloading = (DownloadConstants.isStatusCompleted(downloadInfo.status)) && downloadInfo.visibility == 1;
            if (isDownloading) {
              keepService = true;
            }
            long durationMillis;
            // Completed rows need no action (-1), rows in any status but 194 need work now (0),
            // and status 194 waits until restartTime; e.g. currentTime 1000 and restartTime 6000
            // give 5000 ms.
            if (DownloadConstants.isStatusCompleted(downloadInfo.status)) {
              durationMillis = -1L;
            } else if (downloadInfo.status != 194) {
              durationMillis = 0L;
            } else {
              long timeMillis = downloadInfo.restartTime(currentTime);
              if (timeMillis <= currentTime) {
                durationMillis = 0L;
              } else {
                durationMillis = timeMillis - currentTime;
              }
            }
            if (durationMillis == 0L) {
              keepService = true;
            } else if ((durationMillis > 0L) && (durationMillis < nextActionMillis)) {
              nextActionMillis = durationMillis;
            }
            cursor.moveToNext();
          }
        } finally {
          cursor.close();
        }

        for (Long staleId : idSet) {
          this.service.deleteDownload(staleId);
        }

        this.service.notifier.updateNotifications(this.service.downloads.values());
        continue;
      }
      // Without a cursor the pass changes nothing, and the loop rechecks pendingUpdate with no
      // retry scheduled.
      nextActionMillis = Long.MAX_VALUE;
      keepService = false;
    }
  }
}
