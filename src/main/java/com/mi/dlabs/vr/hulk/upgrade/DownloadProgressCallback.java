/*
 * Relays a download's events back to UpgradeManager. Completion and failure both end in
 * UpgradeManager.onDownloadFinished with the task's activity, URL and file name, and differ only
 * in the success flag. The path passed to onCompleted is not used. Progress calls post a status
 * notification and broadcast the percentage, throttled by the time kept in lastProgressTime.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import android.app.Activity;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.http.DownloadListener;

import com.xiaomi.push.service.b.a_2;

final class DownloadProgressCallback implements DownloadListener {
   private ApkDownloadTask task;
   private long lastProgressTime;

   DownloadProgressCallback(ApkDownloadTask task) {
      this.task = task;
      this.lastProgressTime = 0L;
   }

   public final void onCompleted(String path) {
      UpgradeManager manager = this.task.owner;
      Activity activity = this.task.activity;
      String remoteUrl = this.task.remoteUrl;
      String fileName = this.task.fileName;
      UpgradeManager.onDownloadFinished(manager, activity, remoteUrl, fileName, true);
   }

   /**
    * The percent is computed in long arithmetic before the cast; for example, 250 of 1000 bytes
    * gives 25. A total of 0 skips the update entirely. Because lastProgressTime starts at 0, the
    * first call with a known total always passes the time check.
    */
   public final void onDownloaded(long downloaded, long total) {
      int percent = 0;
      if(total != 0L) {
         percent = (int)(downloaded * 100L / total);
         long now = System.currentTimeMillis();
         long lastTime = this.lastProgressTime;
         // refresh the progress notification at most once a second
         if(now - lastTime >= 1000L) {
            a_2 notification = new a_2();
            notification.d = 1;
            notification.b_3 = this.task.owner.context.getString(R.string.hulk_upgrade);
            notification.c = this.task.owner.context.getString(R.string.upgrade_progress, new Object[]{Integer.valueOf(percent)});
            notification.e |= 32;
            CommonUtils.showNotification(notification, this.task.owner.context);
            this.lastProgressTime = now;
            this.task.owner.broadcastDownloadProgress(percent);
         }
      }

   }

   public final void onFailed() {
      UpgradeManager manager = this.task.owner;
      Activity activity = this.task.activity;
      String remoteUrl = this.task.remoteUrl;
      String fileName = this.task.fileName;
      UpgradeManager.onDownloadFinished(manager, activity, remoteUrl, fileName, false);
   }
}
