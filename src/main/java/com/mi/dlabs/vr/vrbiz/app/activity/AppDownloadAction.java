/*
 * Handles a throttled tap on the detail page's download button: it records a stat event, reads the
 * package name from the activity's detail info, shows a toast when that name is empty, and
 * otherwise hands a DownloadRunnable to checkNetworkAndRun.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.text.TextUtils;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AppDownloadAction extends ThrottledClickListener {


  /**
   * Package-visible so DownloadRunnable and DownloadTask can reach the activity through their
   * owner field.
   */
  final AppDetailInfoActivity activity;

  AppDownloadAction(AppDetailInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onThrottledClick() {
    CommonUtils.trackEvent("category_stat_count", "key_app_detail_install_app_btn");
    if (StorageUtils.checkNetworkAvailable()) {
      AppDetailInfo info = activity.appDetailInfo;

      String packageName = info != null ? info.getPackageName() : null;
      if (TextUtils.isEmpty(packageName)) {
        StorageUtils.showToastResource(R.string.app_download_no_package_name);
      } else {
        StorageUtils.checkNetworkAndRun(activity, DownloadRunnable.create(this, info, packageName));
      }
    }
  }

}
