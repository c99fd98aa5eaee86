/*
 * Base for upgrade handling. Subclasses supply the upgrade type code and the dialogs; this class
 * keeps the shared flags, the saved mandatory upgrade, version comparison and download broadcasts.
 * The mandatory upgrade info is loaded from preferences at construction, stored by
 * savePendingMandatoryUpgrade, and removed once the installed build reaches it. Changes to the
 * pending-upgrade flag are posted on the default EventBus, and download progress, completion and
 * failure go out as broadcasts on the app context.
 */
package com.mi.dlabs.vr.vrbiz.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.event.HasPendingUpgradeOperationChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 升级的管理类
 */
public abstract class UpgradeManager {

	/**
	 * setPendingUpgradeOperation changes this and posts an event; a direct write posts nothing.
	 */
	protected boolean     				pendingUpgradeOperation 		= false;

	/**
	 * volatile makes a write on one thread visible to a check on another; finishChecking clears
	 * it.
	 */
	public volatile boolean checkingUpgrade = false;

	public volatile boolean downloadingUpgrade = false;

	/**
	 * Not null after construction even with nothing saved, because an empty string yields an
	 * object with default fields. clearInstalledMandatoryUpgrade may set it to null.
	 */
	public UpgradeInfo mandatoryUpgradeInfo;

	/**
	 * -1 means not yet loaded; getLastVersionCheckTime fills it from preferences.
	 */
	protected long lastVersionCheckTime = -1L;

	/**
	 * Field initializers run before the constructor body, so the constructor can already read
	 * preferences through this context.
	 */
	public final Context context 									= ScreenInfo.getAppContext();

	protected UpgradeManager() {
		mandatoryUpgradeInfo = new UpgradeInfo( 
				TimedTask.getSettingString(context, "pref_key_pending_mandatory_upgrade_info", ""));
	}

	/**
	 * 显示升级对话框
	 * @param activity
	 */
	public abstract void showUpgradeDialog2(Activity activity);

	/**
	 * 显示安装对话框
	 * @param activity
	 */
	public abstract void showInstallDialog2(Activity activity);

	public final void finishChecking(boolean hasNew) {
		this.checkingUpgrade = false;
	}

	public final boolean isPendingUpgradeOperation() {
		return pendingUpgradeOperation;
	}

	public abstract int getUpgradeType();

	/**
	 * @return 当前版本不低于目标版本时返回false，否则返回true
	 */
	public final boolean isUpgradeRequired() {

		// Falls back to true whenever no comparison is possible: null info, an empty version name,
		// or a name without exactly three dot-separated parts. For example, with nothing saved
		// toVersion is null, so the result is true.
		boolean hasNew = false;
		if (mandatoryUpgradeInfo != null) {

			String currentVersionName = VersionManager.getVersionName(ScreenInfo.getAppContext());

			if (!TextUtils.isEmpty(currentVersionName) && !TextUtils.isEmpty(mandatoryUpgradeInfo.toVersion)) {

				String[] versionSplit1 = currentVersionName.split("\\.");

				String[] versionSplit2 = mandatoryUpgradeInfo.toVersion.split("\\.");

				if (versionSplit1.length == 3 && versionSplit2.length == 3) {

					// The first part that differs decides. For example, current 1.2.3 and target
					// 1.2.3 give false, current 2.1.0 and target 2.0.9 give false.
					for (int i = 0; i < 3; i++) {
						int target = Integer.parseInt(versionSplit2[i]);
						int current = Integer.parseInt(versionSplit1[i]);
						if (target != current) {
							return target > current;
						}
					}
					// Reached only when all three parts are equal, so the result is false.
					return hasNew;
				}
			}
		}

		return true;
	}

	/**
	 * @return 是否有强制升级
	 */
	public final boolean hasMandatoryUpgrade() {
		boolean hasMandatoryUpgrade = false;
		// Requires saved info with a weight of at least 10.
		if (mandatoryUpgradeInfo != null && mandatoryUpgradeInfo.isMandatory()) {
			hasMandatoryUpgrade = true;
		}

		return hasMandatoryUpgrade;
	}

	/**
	 * 保存待处理的强制升级信息
	 * @param mandatoryUpgrade
	 */
	public final void savePendingMandatoryUpgrade(UpgradeInfo mandatoryUpgrade) {

		// Stores nothing for non-mandatory info. The in-memory mandatoryUpgradeInfo field is not
		// updated here; it is read from preferences only at construction.
		if (mandatoryUpgrade != null && mandatoryUpgrade.isMandatory()) {

			// toString gives the JSON form that the string constructor parses back.
			TimedTask.setSettingString(context,
					"pref_key_pending_mandatory_upgrade_info",
					mandatoryUpgrade.toString());
			TimedTask.setSettingString(context,
					"pref_key_mandatory_upgrade_version_name",
					mandatoryUpgrade.toVersion);
		}
	}

	/**
	 * 已安装强制升级版本后清除保存的强制升级信息
	 */
	public final void clearInstalledMandatoryUpgrade() {

		String updatedVersionName = TimedTask.getSettingString(context,
				"pref_key_mandatory_upgrade_version_name", "");

		// If no target version was saved, there is nothing to clear.
		if (!TextUtils.isEmpty(updatedVersionName)) {

			String currentVersionName = CommonUtils.getVersionName(context);

			if (!TextUtils.isEmpty(currentVersionName)) {

				// 比较版本号的第三段
				String[] splites1 = updatedVersionName.split("\\.");

				String[] splites2 = currentVersionName.split("\\.");

				if (splites1.length == 3 && splites2.length == 3) {

					// Only the third parts are compared, e.g. saved 1.2.5 is cleared by current
					// 1.2.7 and kept by 1.2.4. A non-numeric part counts as 0, and a saved third
					// part of 0 never clears.
					int curBuild = CommonUtils.parseIntOrDefault(splites2[2], 0);
					int updateBuild = CommonUtils.parseIntOrDefault(splites1[2], 0);
					if (updateBuild > 0 && curBuild >= updateBuild) {

						TimedTask.removePreference(context, "pref_key_pending_mandatory_upgrade_info");
						TimedTask.removePreference(context, "pref_key_mandatory_upgrade_version_name");

						// The in-memory info is dropped only if it is itself mandatory.
						if ( this.mandatoryUpgradeInfo != null 
								&& mandatoryUpgradeInfo.isMandatory() ) {
							mandatoryUpgradeInfo = null;
						}
					}
				}
			} // name not empty.
		} // update name not empty.
	}

	public final long getLastVersionCheckTime() {
		if (lastVersionCheckTime < 0) {
			// The first call reads the preference (default 0) and caches it in the field; later
			// calls return the field.
			lastVersionCheckTime = TimedTask.getSettingLong(
					context, "pref_last_version_check_time", 0);
		}

		return lastVersionCheckTime;
	}

	/**
	 * 通过EventBus发送HasPendingUpgradeOperationChangeEvent
	 * @param hasPendingUpgradeOperation 是否有待处理的升级操作
	 */
	public final void setPendingUpgradeOperation(boolean hasPendingUpgradeOperation) {
		// The event is posted even when the value does not change.
		pendingUpgradeOperation = hasPendingUpgradeOperation;

		EventBus.getDefault().post(
				new HasPendingUpgradeOperationChangeEvent(pendingUpgradeOperation));
	}

	/**
	 * 广播下载进度
	 * @param percentage 下载进度百分比
	 */
	public final void broadcastDownloadProgress(int percentage) {

		Intent intent = new Intent("action_upgrade_download_progress");
		// The percentage is sent as given, with no range check.
		intent.putExtra("extra_upgrade_download_progress_percentage",
				percentage);
		context.sendBroadcast(intent);
	}

	/**
	 * 广播下载完成
	 */
	public final void broadcastDownloadCompleted() {

		Intent intent = new Intent("action_upgrade_download_completed");
		context.sendBroadcast(intent);
	}

	/**
	 * 广播下载失败
	 */
	public final void broadcastDownloadFailed() {

		Intent intent = new Intent("action_upgrade_download_failed");
		context.sendBroadcast(intent);
	}
}
