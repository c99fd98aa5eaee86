/*
 * Process-wide singleton that compares the app's version code with the one stored at the previous
 * checkVersion call, stores the current code, and reports both to one registered listener.
 * getVersionName is a static logging wrapper that UpgradeManager.isUpgradeRequired uses.
 */
package com.mi.dlabs.vr.vrbiz.upgrade;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;

public final class VersionManager {

	private int oldVersionCode;
	private int newVersionCode;

	private VersionChangeListener listener;

	private Context context;

	/**
	 * Created when the class loads, so the app context is read at that moment.
	 */
	private static VersionManager instance = new VersionManager();

	public static VersionManager getInstance() {
		return instance;
	}

	private VersionManager() {
		context = ScreenInfo.getAppContext();
	}

	public final void checkVersion() {
		newVersionCode = CommonUtils.getVersionCode(context);
		Logger2.logInfo("getVersionCode=" + newVersionCode);
		// When nothing is stored yet, the old code is 0, e.g. old 0 and new equal to the installed
		// code.
		oldVersionCode = TimedTask.getSettingInt(context,
				"key_version_code", 0);

		// Stored before notifying, so a second call in the same install reports equal old and new
		// codes.
		TimedTask.setSettingInt(context,
				"key_version_code", newVersionCode);
		Logger2.logInfo("VersionManager.checkVersion() : mOldVersionCode=" + oldVersionCode
				+ "mNewVersionCode=" + newVersionCode);
		// Only one listener is kept; setListener replaces it, and a listener set after this call
		// misses this result.
		if (listener != null) {
			listener.onVersionChanged(oldVersionCode, newVersionCode);
		}
	}

	public final void setListener(VersionChangeListener versionChangeListener) {
		listener = versionChangeListener;
	}

	public static String getVersionName(Context context) {
		String versionName = CommonUtils.getVersionName(context);
		Logger2.logInfo("getVersionName=" + versionName);
		return versionName;
	}
}
