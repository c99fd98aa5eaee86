/*
 * Computes an integer package status for an app from three sources checked in order: installed
 * state plus a checked-info record, the APK file in storage, and the newest matching download
 * request rows. queryAppPackageStatus does this synchronously and returns the code.
 * getAppPackageStatus runs the same query on the IO executor and posts the result as an
 * AppPackageStatusEvent on the default EventBus, so callers get the answer through a subscriber
 * rather than a return value. The small helpers give standalone checks on the same APK path and
 * installed state.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.AppPackageStatusEvent;
import com.mi.dlabs.vr.vrbiz.app.LocalInstalledAppCheckedInfoManager;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppBridge {

	public static boolean checkAppApkFileIsExisted(String packageName) {
		// A null or empty name yields false without building a path; otherwise the existence of
		// the APK path decides.
		return !TextUtils.isEmpty(packageName) ? UtilsBridge.isFileExist(StorageUtils.getAppApkPath(packageName)) : false;
	}

	public static boolean isExistLocalInstalledAppCheckedInfo(String packageName) {
		return LocalInstalledAppCheckedInfoManager.getInstance().isInstalledAppChecked(packageName);
	}
	
    public static boolean isInstalling(String packageName) {
        // True only while the APK file exists and the package is not yet installed; empty names
        // short-circuit to false before any storage check.
        return !TextUtils.isEmpty(packageName) && 
                	!UtilsBridge.isAppInstalled(packageName) && 
                		new File(StorageUtils.getAppApkPath(packageName)).exists(); 
    }

	public static int queryAppPackageStatus(final String packageName, final int versionCode) {
		int packageStatus;
		
		// Being installed is not enough on its own: without a checked-info record the method falls
		// through to the APK and download checks.
		if (UtilsBridge.isAppInstalled(packageName) && isExistLocalInstalledAppCheckedInfo(packageName)) {
			
			packageStatus = 3;
			
		} else if (new File(StorageUtils.getAppApkPath(packageName)).exists()) {
			
			packageStatus = 1;
			
		} else {
			
            // status of the latest download request of this package, -1 if none
            int downloadStatus = -1;
            if (!TextUtils.isEmpty(packageName)) {
            	StringBuilder whereClause = new StringBuilder();
                // The package name is matched as a substring of extraData, with LIKE wildcards
                // escaped, while the download type is bound as the parameter "2".
                whereClause.append("downloadType =? and ")
                .append("extraData like '%" + CommonUtils.escapeSqlLike(packageName) + "%'");
                // Ordering by createTime descending makes list.get(0) the newest matching request.
                List<DownloadRequest> list = DownloadRequestDao.getInstance().query(whereClause.toString(), 
                        new String[]{"2"},
                        null, null, "createTime DESC ",null);
                if (!list.isEmpty()) {
                    downloadStatus = list.get(0).getDownloadStatus();
                }
            }
            
            // A recorded download status of 4 gives 6, 1 gives 5, and any other recorded status
            // gives 0.
            if (downloadStatus >= 0) {
                
                if (downloadStatus == 4) {
                    
                    packageStatus = 6;
                    
                } else if (downloadStatus == 1) {
                    
                    packageStatus = 5;
                    
                } else {
                    
                    packageStatus = 0;
                    
                }
                
            } else {

				// Reached only when no type-2 request exists. An installed version below the
				// requested versionCode (e.g. installed 10, requested 12) enters the update
				// branch; missing info or an equal or newer version gives 0.
				LocalInstalledAppInfo installedAppInfo = StorageUtils.getInstalledAppInfo(packageName);
				
				if (installedAppInfo != null && installedAppInfo.appVersionCode < versionCode) {
					
					int updateDownloadStatus = -1;
					if (!TextUtils.isEmpty(packageName)) {
						StringBuilder whereClause = new StringBuilder();
						whereClause.append("downloadType =? and ")
						.append("extraData like '%" + CommonUtils.escapeSqlLike(packageName) + "%'");
						// The same substring query as above, but with the download type bound as
						// "3".
						List<DownloadRequest> list = DownloadRequestDao.getInstance().query(whereClause.toString(), 
								new String[]{"3"},
								null, null, "createTime DESC ",null);
						
						if (!list.isEmpty()) {
							updateDownloadStatus = list.get(0).getDownloadStatus();
						}
					}

					// This mirrors the download mapping: 4 gives 8, 1 gives 7, and any other
					// status or no record at all gives 4.
					if (updateDownloadStatus >= 0) {
						
						if (updateDownloadStatus == 4) {
							
							packageStatus = 8;
							
						} else if (updateDownloadStatus == 1) {
							
							packageStatus = 7;
							
						} else {
							
							packageStatus = 4;

						}
						
					} else {
						
						packageStatus = 4;
						
					}
					
				} else {
					
					packageStatus = 0;
					
				}

            }
		}
		
		Logger2.log("queryAppPackageStatus, packageName="+packageName+", versionCode="+versionCode+", status="+packageStatus);

		return packageStatus;
	}

	public static void getAppPackageStatus(AppDetailInfo appDetailInfo) {
		if (appDetailInfo != null) {
			// A null detail object is ignored; otherwise its name and version go to the
			// asynchronous overload.
			getAppPackageStatus(appDetailInfo.getPackageName(), appDetailInfo.getVersionCode());
		}
	}
	
	public static void getAppPackageStatus(final String packageName, final int versionCode) {
		if (!TextUtils.isEmpty(packageName)) {
			// Empty names post no event at all, so a subscriber waiting for a reply receives
			// nothing.
			AsyncExecutors.submitIo(new Runnable() {
				@Override
				public final void run() {
					EventBus.getDefault().post(new AppPackageStatusEvent(packageName, 
							queryAppPackageStatus(packageName, versionCode)));
				}
			});
		}
	}

}
