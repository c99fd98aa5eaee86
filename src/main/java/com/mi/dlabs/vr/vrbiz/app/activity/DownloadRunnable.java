/*
 * Runs as the deferred step that StorageUtils.checkNetworkAndRun receives from AppDownloadAction.
 * It locks the progress button, marks the activity initialized and posts a DownloadTask to the
 * async thread.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DownloadRunnable implements Runnable {


  private final AppDownloadAction owner;
  private final AppDetailInfo info;
  private final String packageName;

  private DownloadRunnable(AppDownloadAction owner, AppDetailInfo info, String packageName) {
    this.owner = owner;
    this.info = info;
    this.packageName = packageName;
  }

  public static Runnable create(AppDownloadAction owner, AppDetailInfo info, String packageName) {
    return new DownloadRunnable(owner, info, packageName);
  }

  @Override
  public void run() {
    // When info is null or checkSpaceAvailable rejects the file size, nothing runs. The button
    // then stays enabled and no task is queued.
    if (info != null && StorageUtils.checkSpaceAvailable(info.getFileSize())) {
      owner.activity.bottomBar.getProgressButton().setEnabled(false);
      owner.activity.initialized = true;
      ScreenInfo.getAsyncThread().postTimedTask(new DownloadTask(owner, info, packageName));
    }
  }
}
