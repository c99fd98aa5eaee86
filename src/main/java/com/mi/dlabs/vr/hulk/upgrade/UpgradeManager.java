/*
 * Runs the app's upgrade flow on top of the shared base class: a gray-release server check, the
 * apk download, and dialogs or notifications to download or install. getUpgradeType looks for a
 * finished apk first, then runs the server check that fills mandatoryUpgradeInfo. startDownload
 * fetches a temp apk through ApkDownloadTask. Its callback reaches onDownloadFinished, which
 * renames the file and sets the pending flag that promptUpgrade reads. The inherited
 * checkingUpgrade and downloadingUpgrade flags keep checks and downloads from overlapping. File
 * names combine the package name and target version, in _temp, plain and _install forms.
 */
package com.mi.dlabs.vr.hulk.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.hulk.upgrade.activity.HulkUpgradeDialogActivity;
import com.mi.dlabs.vr.hulkbiz.upgrade.UpgradePaths;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.http.Downloader;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.upgrade.UpgradeInfo;
import com.mi.dlabs.vr.vrbiz.upgrade.VersionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Request;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.xiaomi.push.service.b.a_2;

public final class UpgradeManager extends com.mi.dlabs.vr.vrbiz.upgrade.UpgradeManager {
   /**
    * Created eagerly; the private constructor makes getInstance the only way to reach it.
    */
   private static UpgradeManager instance = new UpgradeManager();
   /**
    * An index from 0 to 9 into "ABCDEFGHIJ", persisted so the device sends the same filterID on
    * every check.
    */
   private int filterId = 0;
   /**
    * Set while an upgrade dialog has been started and not yet created, so onResume does not start
    * it twice.
    */
   private boolean dialogShown = false;
   private boolean dismissed = false;

   /**
    * On success, moves the temp download to <package>_<version>.apk, replacing any old file with
    * that name. It then posts a notification carrying a VIEW intent for that apk with the
    * package-archive MIME type, sets the pending operation for promptUpgrade, and broadcasts
    * completion. These steps run even when the temp file is missing. On failure, it clears
    * checkingUpgrade, posts a failure notification and broadcasts the failure.
    */
   static void onDownloadFinished(UpgradeManager manager, Activity activity, String remoteUrl, String tempFileName, boolean success) {
      if(success) {
         File tempFile = new File(UpgradePaths.UPGRADE_PATH, tempFileName);
         String apkName = String.format("%s_%s.apk", new Object[]{activity.getPackageName(), manager.mandatoryUpgradeInfo.toVersion});
         if(tempFile.exists()) {
            File apkFile = new File(UpgradePaths.UPGRADE_PATH, apkName);
            if(apkFile.exists() && apkFile.isFile()) {
               apkFile.delete();
            }

            tempFile.renameTo(apkFile);
            // After a successful rename the temp name no longer exists, so this deletion only
            // happens when renameTo returned false.
            File leftoverFile = new File(UpgradePaths.UPGRADE_PATH, tempFileName);
            if(leftoverFile.exists() && leftoverFile.isFile()) {
               leftoverFile.delete();
            }
         }

         Intent installIntent = new Intent("android.intent.action.VIEW");
         installIntent.setDataAndType(Uri.fromFile(new File(UpgradePaths.UPGRADE_PATH, apkName)), "application/vnd.android.package-archive");
         a_2 notification = new a_2();
         notification.d = 1;
         notification.b_3 = manager.context.getString(R.string.upgrade_pkg_downloaded_title);
         notification.c = manager.context.getString(R.string.upgrade_pkg_downloaded);
         notification.a(manager.context, notification.d, installIntent);
         notification.e |= 32;
         CommonUtils.showNotification(notification, activity);
         manager.setPendingUpgradeOperation(true);
         manager.broadcastDownloadCompleted();
      } else {
         manager.checkingUpgrade = false;
         a_2 notification = new a_2();
         notification.d = 1;
         notification.b_3 = manager.context.getString(R.string.hulk_upgrade);
         notification.c = manager.context.getString(R.string.app_upgradeFailed);
         notification.e |= 32;
         CommonUtils.showNotification(notification, activity);
         manager.broadcastDownloadFailed();
      }
   }

   /**
    * Clears downloadingUpgrade whatever the second argument is, and always returns false; it is
    * called from ApkDownloadTask.onPostExecute.
    */
   static boolean resetDownloading(UpgradeManager manager, boolean downloading) {
      manager.downloadingUpgrade = false;
      return false;
   }

   /**
    * Reads the persisted filter id; a missing value (read as -1) is replaced by a random value and
    * saved. Math.random() is below 1.0, so the product is below 10 and the cast gives 0 to 9. The
    * clamp below also caps a stored value of 10 or more at 9.
    */
   private UpgradeManager() {
      this.filterId = TimedTask.getSettingInt(this.context, "pref_random_filter_id", -1);
      if(this.filterId < 0) {
         this.filterId = (int)(Math.random() * 10.0D);
         TimedTask.setSettingInt(this.context, "pref_random_filter_id", this.filterId);
      }

      if(this.filterId >= 10) {
         this.filterId = 9;
      }

   }

   public static UpgradeManager getInstance() {
      return instance;
   }

   private boolean checkGrayUpgrade() {
      boolean result = true;
      // Maps the filter id to a letter, for example 3 to "D"; the constructor keeps the id within
      // 0 to 9, so charAt stays in range.
      String filterTag = String.valueOf("ABCDEFGHIJ".charAt(this.filterId));
      List params = new ArrayList();
      params.add(new BasicNameValuePair("version", VersionManager.getVersionName(ScreenInfo.getAppContext())));
      params.add(new BasicNameValuePair("channel", CommonUtils.getReleaseChannel()));
      params.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
      params.add(new BasicNameValuePair("filterID", filterTag));
      String url = Downloader.buildUrl(AppPaths.serverUrl("http://api.upgrade.example/rs/grayupgrade/v2/hulk"), Downloader.encodeParams(params));
      Logger2.info("checkNewGrayUpgradeVersion url= " + url);
      // The check time is saved before the request, so a failed or throwing check still counts as
      // the latest check.
      this.lastVersionCheckTime = System.currentTimeMillis();
      TimedTask.setSettingLong(this.context, "pref_last_version_check_time", this.lastVersionCheckTime);

      try {
         // OkHttp's execute() blocks until the response arrives, so this method, and
         // getUpgradeType, which calls it, cannot run on the main thread.
         String body = VRRequestDispatcher.getInstance().getOkHttpClient().newCall((new Request.Builder()).url(url).build()).execute().body().string();
         JSONObject json = new JSONObject(body);
         Logger2.info("checkNewGrayUpgradeVersion result is: " + json.toString());
         ApiResponse response = new ApiResponse(json);
         // Returns true when the server reports success and the info has both a link and a target
         // version, mandatory or not; only mandatory info is saved as pending.
         // mandatoryUpgradeInfo is replaced even when the link or version turns out to be empty.
         if(response.isSuccess()) {
            this.mandatoryUpgradeInfo = new UpgradeInfo(response.data);
            if(!TextUtils.isEmpty(this.mandatoryUpgradeInfo.link) && !TextUtils.isEmpty(this.mandatoryUpgradeInfo.toVersion)) {
               if(this.mandatoryUpgradeInfo.isMandatory()) {
                  this.savePendingMandatoryUpgrade(this.mandatoryUpgradeInfo);
               }
            } else {
               result = false;
            }
         } else {
            Logger2.warn("Failed to check gray update version url, the error code is " + response.code);
            result = false;
         }
      } catch (Exception e) {
         Logger2.error(e);
         result = false;
      }

      return result;
   }

   /**
    * Deletes every regular .apk file in the upgrade directory whose name is not in keptNames; when
    * listFiles returns null, nothing happens.
    */
   private static void removeStaleApks(Set keptNames) {
      ApkFilenameFilter filter = new ApkFilenameFilter(keptNames);
      File[] files = (new File(UpgradePaths.UPGRADE_PATH)).listFiles(filter);
      if(files != null && files.length > 0) {
         int count = files.length;

         for(int index = 0; index < count; ++index) {
            File file = files[index];
            if(file.isFile()) {
               file.delete();
            }
         }
      }

   }

   /**
    * Returns 3 when the finished apk is already on disk, and 1 while a check or download is in
    * progress. Otherwise it runs the server check on the calling thread and returns 4 if an
    * upgrade was found, or 2 if not. checkingUpgrade stays set during the check, so concurrent
    * callers get 1.
    */
   @Override
   public final int getUpgradeType() {
      byte type;
      if(this.hasDownloadedApk()) {
         this.checkingUpgrade = false;
         type = 3;
      } else if(this.checkingUpgrade) {
         type = 1;
      } else if(this.downloadingUpgrade) {
         type = 1;
      } else {
         this.checkingUpgrade = true;
         boolean found = this.checkGrayUpgrade();
         if(!found) {
            this.checkingUpgrade = false;
            type = 2;
         } else {
            this.checkingUpgrade = false;
            type = 4;
         }
      }

      return type;
   }

   /**
    * Returns false until mandatoryUpgradeInfo is set. It also deletes other .apk files in the
    * upgrade directory and removes a zero-length final file. Example: for package p and version
    * 2.0, it keeps p_2.0_temp.apk and p_2.0.apk and deletes p_1.9.apk and any p_2.0_install.apk.
    * It returns true only if p_2.0.apk has content.
    */
   public final boolean hasDownloadedApk() {
      boolean downloaded = false;
      if(this.mandatoryUpgradeInfo != null) {
         String tempName = String.format("%s_%s_temp.apk", new Object[]{this.context.getPackageName(), this.mandatoryUpgradeInfo.toVersion});
         HashSet keptNames = new HashSet();
         keptNames.add(tempName);
         String apkName = String.format("%s_%s.apk", new Object[]{this.context.getPackageName(), this.mandatoryUpgradeInfo.toVersion});
         keptNames.add(apkName);
         removeStaleApks(keptNames);
         File apkFile = new File(UpgradePaths.UPGRADE_PATH, apkName);
         if(apkFile.exists() && apkFile.length() <= 0L) {
            apkFile.delete();
         }

         if(apkFile.exists() && apkFile.length() > 0L) {
            downloaded = true;
         }
      }

      return downloaded;
   }

   /**
    * Renames the final apk to the _install name, replacing an older one, so hasDownloadedApk
    * reports false afterwards and its next call deletes the renamed file. It then opens the
    * installer view on that file and cancels notification 1.
    */
   public final void installDownloadedApk() {
      if(this.mandatoryUpgradeInfo != null) {
         String dir = UpgradePaths.UPGRADE_PATH;
         String apkName = String.format("%s_%s.apk", new Object[]{this.context.getPackageName(), this.mandatoryUpgradeInfo.toVersion});
         String installName = String.format("%s_%s_install.apk", new Object[]{this.context.getPackageName(), this.mandatoryUpgradeInfo.toVersion});
         File apkFile = new File(dir, apkName);
         File installFile = new File(dir, installName);
         if(installFile.exists()) {
            installFile.delete();
         }

         apkFile.renameTo(installFile);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
         // started from a context that is not an Activity.
         intent.setFlags(268435456);
         this.context.startActivity(intent);
         StorageUtils.cancelNotification(1, ScreenInfo.getAppContext());
      }

   }

   /**
    * Does nothing while a download is running or before any upgrade info exists. The flag is set
    * here before the task is queued and cleared by the task's onPostExecute, so repeated calls
    * start a single download. The file goes to <package>_<version>_temp.apk and is renamed on
    * success.
    */
   public final void startDownload(Activity activity) {
      if(!this.downloadingUpgrade) {
         if(this.mandatoryUpgradeInfo != null) {
            this.downloadingUpgrade = true;
            String tempName = String.format("%s_%s_temp.apk", new Object[]{activity.getPackageName(), this.mandatoryUpgradeInfo.toVersion});
            String link = this.mandatoryUpgradeInfo.link;
            AsyncExecutors.executeOnNetwork(new ApkDownloadTask(this, tempName, link, activity), new Void[0]);
         }
      }

   }

   /**
    * Opens the same dialog activity in install mode; nothing happens without upgrade info.
    */
   @Override
   public final void showInstallDialog2(Activity activity) {
      if(this.mandatoryUpgradeInfo != null) {
         Logger2.log("showInstallDialog(), remoteAppVersion=" + this.mandatoryUpgradeInfo.toVersion);
         Intent intent = new Intent(activity, HulkUpgradeDialogActivity.class);
         intent.putExtra("extra_is_show_install", true);
         activity.startActivity(intent);
      }

   }

   @Override
   public final void showUpgradeDialog2(Activity activity) {
      if(this.mandatoryUpgradeInfo != null) {
         Logger2.log("showUpgradeDialog(), remoteApkUrl=" + this.mandatoryUpgradeInfo.link);
         Intent intent = new Intent(activity, HulkUpgradeDialogActivity.class);
         intent.putExtra("extra_is_show_install", false);
         boolean mandatory = this.mandatoryUpgradeInfo.isMandatory();
         intent.putExtra("extra_is_mandatory_upgrade", mandatory);
         UpgradeInfo info = this.mandatoryUpgradeInfo;
         StringBuilder content = new StringBuilder();
         content.append(ScreenInfo.getAppContext().getString(R.string.version_update_version_code, new Object[]{info.toVersion})).append("\n");
         content.append(ScreenInfo.getAppContext().getString(R.string.version_update_size, new Object[]{CommonUtils.formatSize(info.size)})).append("\n");
         content.append(ScreenInfo.getAppContext().getString(R.string.version_update_change_log_title)).append("\n");
         content.append(info.description);
         String text = content.toString();
         intent.putExtra("extra_upgrade_content", text);
         activity.startActivity(intent);
      }

   }

   /**
    * A saved mandatory upgrade to a newer version is shown on every resume until it is installed.
    */
   public final boolean shouldShowUpgrade() {
      return !this.dialogShown && this.hasMandatoryUpgrade() && this.isUpgradeRequired();
   }

   /**
    * The mandatory dialog offers download or, once the apk is on disk, install.
    */
   public final void showUpgrade(Activity activity) {
      this.dialogShown = true;
      this.showUpgradeDialog2(activity);
   }

   public final void setDialogShown(boolean dialogShown) {
      this.dialogShown = dialogShown;
   }

   public final void setDismissed(boolean dismissed) {
      this.dismissed = dismissed;
   }

   /**
    * Acts once per finished download, because the pending flag set by onDownloadFinished is
    * cleared first. With the apk on disk, it shows the install dialog only when no mandatory
    * upgrade is pending; without it, it offers the download dialog again.
    */
   public final void promptUpgrade(Activity activity) {
      if(this.pendingUpgradeOperation) {
         this.setPendingUpgradeOperation(false);
         if(this.hasDownloadedApk()) {
            if(!this.hasMandatoryUpgrade()) {
               this.showInstallDialog2(activity);
            }
         } else {
            this.showUpgradeDialog2(activity);
         }
      }

   }
}
