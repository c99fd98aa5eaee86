/*
 * Downloads an upgrade apk on a background thread into UPGRADE_PATH under the given file name.
 * Progress, completion and failure go to a DownloadProgressCallback, which reads the owner,
 * activity, URL and file name back from this task's fields. Once doInBackground returns,
 * onPostExecute clears the owner's downloading flag so that startDownload can accept a new
 * request.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import android.app.Activity;
import android.os.AsyncTask;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulkbiz.upgrade.UpgradePaths;
import com.mi.dlabs.vr.vrbiz.http.Downloader;

import java.io.File;

final class ApkDownloadTask extends AsyncTask {
   final UpgradeManager owner;
   final String fileName;
   final Activity activity;
   final String remoteUrl;

   ApkDownloadTask(UpgradeManager owner, String fileName, String remoteUrl, Activity activity) {
      this.owner = owner;
      this.fileName = fileName;
      this.remoteUrl = remoteUrl;
      this.activity = activity;
   }

   protected final Object doInBackground(Object[] params) {
      Logger2.log("HulkRemoteUpgradeChecker start download");
      File target = new File(UpgradePaths.UPGRADE_PATH, this.fileName);
      DownloadProgressCallback callback = new DownloadProgressCallback(this);
      Downloader.download(this.owner.context, this.remoteUrl, "", target, callback, false, true);
      return null;
   }

   protected final void onPostExecute(Object result) {
      super.onPostExecute((Void)result);
      UpgradeManager.resetDownloading(this.owner, false);
   }
}
