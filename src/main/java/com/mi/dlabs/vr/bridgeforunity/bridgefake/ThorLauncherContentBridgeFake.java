/*
 * Serves launcher requests for main tabs, modules, lists and app details by reading serialized
 * objects from files under AppPaths.tempDir. Each result is posted on the default EventBus as the
 * matching load event carrying the caller's callbackMethod. Cache file names join a prefix with
 * sourceSite and, for modules and lists, mainTabId and pos, so each request shape maps to one
 * file. getLocalInstalledAppInfo filters installed VR apps against a server-checked package set
 * and posts that list. It then resolves each app's icon from stored summaries, existing files, a
 * batch summary lookup or a download, and posts one icon event per resolved package. All work runs
 * in Runnables submitted to AsyncExecutors, so callers receive results only through events.
 */
package com.mi.dlabs.vr.bridgeforunity.bridgefake;

import android.text.TextUtils;
import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.ThorAppDetailInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalAppIconPathLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalInstalledAppInfoLoadEvent;
import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.thorbiz.utils.ThorBizUtils;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.app.AppSummaryInfoCallback;
import com.mi.dlabs.vr.vrbiz.app.LocalInstalledAppCheckedInfoManager;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.http.DownloadListener;
import com.mi.dlabs.vr.vrbiz.http.Downloader;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ThorLauncherContentBridgeFake {
    private static final String TAG = "ThorLauncherContentBridgeFake";

    /**
     * Reads tempDir + "/LauncherLocalMainTab_" + sourceSite; for sourceSite 3 that is
     * ".../LauncherLocalMainTab_3". A null read passes the cast and is posted as a null result. A
     * file holding another type throws ClassCastException inside the task, and no event is posted.
     * The last event argument is 0 here, whereas the remote variants pass 1.
     */
    public static void getLauncherLocalMainTab(final String callbackMethod, final int sourceSite) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/LauncherLocalMainTab_"
                    + sourceSite;
                MainList3DContent result = (MainList3DContent) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(
                    new ThorLauncherMainTabLoadEvent(
                        callbackMethod, sourceSite, result, 0));
            }
        });
    }
    
    /**
     * The file key adds mainTabId and pos: sourceSite 2, mainTabId 15 and pos 4 read
     * ".../LauncherLocalModule_2_15_4". Local module events carry 0 as their last argument.
     */
    public static void getLauncherLocalModule(final String callbackMethod, final int sourceSite,
        final long mainTabId, final int pos) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/LauncherLocalModule_"
                    + sourceSite + "_" + mainTabId + "_" + pos;
                MainList3DContent result = (MainList3DContent) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(
                    new ThorLauncherModuleLoadEvent(
                        callbackMethod, sourceSite, result, 0));
            }
        });
    }
    
    /**
     * Runs on the network executor but still only reads ".../LauncherRemoteMainTab_" + sourceSite
     * from tempDir. The event carries 1 to set it apart from the local main tab event.
     */
    public static void getLauncherRemoteMainTab(final String callbackMethod, final int sourceSite) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/LauncherRemoteMainTab_"
                    + sourceSite;
                MainList3DContent result = (MainList3DContent) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(
                    new ThorLauncherMainTabLoadEvent(
                        callbackMethod, sourceSite, result, 1));
            }
        });
    }
    
    /**
     * Same key layout as the local module, under the "LauncherRemoteModule_" prefix. For example,
     * sourceSite 1, mainTabId 7 and pos 0 read ".../LauncherRemoteModule_1_7_0", posted with 1 as
     * the last argument.
     */
    public static void getLauncherRemoteModule(final String callbackMethod, final int sourceSite,
        final long mainTabId, final int pos) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/LauncherRemoteModule_"
                    + sourceSite + "_" + mainTabId + "_" + pos;
                MainList3DContent result = (MainList3DContent) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(
                    new ThorLauncherModuleLoadEvent(
                        callbackMethod, sourceSite, result, 1));
            }
        });
    }
    
    /**
     * The path is built from sourceSite, mainTabId and pos alone. For example, sourceSite 1,
     * mainTabId 7 and pos 2 read ".../LauncherRemoteList_1_7_2", and the list event carries false
     * as its last argument.
     */
    public static void getLauncherRemoteList(final String callbackMethod, final int sourceSite,
        final long mainTabId, final int pos, int pageNum, int pageSize, String requestUrl) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/LauncherRemoteList_"
                    + sourceSite + "_" + mainTabId + "_" + pos;
                MainList3DContent result = (MainList3DContent) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(
                    new ThorLauncherListLoadEvent(callbackMethod, sourceSite, result, false));
            }
        });
    }
    
    /**
     * One file per app: appId 42 reads ".../AppDetailInfo_42". Whatever the cast yields, null
     * included, is posted in a ThorAppDetailInfoLoadEvent.
     */
    public static void getAppDetailInfo(final String callbackMethod, final long appId) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                String cacheFilePath = AppPaths.tempDir + "/AppDetailInfo_" + appId;
                AppDetailInfo result = (AppDetailInfo) StorageUtils.readObjectFromFile(cacheFilePath);
                
                EventBus.getDefault().post(new ThorAppDetailInfoLoadEvent(callbackMethod, result));
            }
        });
    }
    
    /**
     * Posts the filtered installed-app list first, then icon paths one package at a time as each
     * icon becomes available. No icon event is posted for a package whose summary lookup returns
     * nothing or whose download fails.
     */
    public static void getLocalInstalledAppInfo(final String callbackMethod) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public final void run() {
                List<LocalInstalledAppInfo> localInstalledAppInfoList = ThorBizUtils
                    .getVRLocalInstalledAppInfo();
                Set<String> checkedInstalledPkgSet;
                
                // When the manager already has checked data, its map keys are used as they are.
                // Otherwise checkInstalledAppFromServer runs first with the account id and the
                // local list. In both cases the keys are read right after, so only entries present
                // at that moment take part in the filter.
                if (LocalInstalledAppCheckedInfoManager.getInstance().hasCheckedInstalledApp()) {
                    checkedInstalledPkgSet = LocalInstalledAppCheckedInfoManager.getInstance()
                        .getCheckedInfoMap().keySet();
                } else {
                    LocalInstalledAppCheckedInfoManager.getInstance()
                        .checkInstalledAppFromServer(
                                VRAccountManager.getInstance().getAccountId(),
                                localInstalledAppInfoList);
                    checkedInstalledPkgSet = LocalInstalledAppCheckedInfoManager.getInstance()
                        .getCheckedInfoMap().keySet();
                }
                
                List<LocalInstalledAppInfo> filteredResultList = ThorBizUtils
                    .filterLocalInstalledAppInfo(
                        localInstalledAppInfoList, checkedInstalledPkgSet);
                // The list event is posted even when the filtered list is null or empty. It always
                // precedes any icon events, and in that empty case the method returns without
                // touching icons.
                EventBus.getDefault().post(new ThorLocalInstalledAppInfoLoadEvent(
                    callbackMethod, filteredResultList));
                
                if (filteredResultList == null || filteredResultList.isEmpty()) {
                    return;
                }
                
                // Loads every stored summary row whose _id is not 0 into a package-to-icon-URL
                // map. If two rows share a package name, the later row's URL overwrites the
                // earlier one.
                List<AppSummaryInfo> allAppSummaryInfo = AppSummaryDao.getInstance().query("_id!=0", null, null, null, null, null);
                HashMap<String, String> iconUrlMap = new HashMap<>();
                if (allAppSummaryInfo != null && !allAppSummaryInfo.isEmpty()) {
                    for (AppSummaryInfo appSummaryInfo : allAppSummaryInfo) {
                        iconUrlMap.put(appSummaryInfo.getPackageName(), appSummaryInfo.getIconUrl());
                    }
                }
                final ArrayList<String> pendingLoadList = new ArrayList<>();
                ArrayList<Pair<String, String>> iconRemoteLoadList = new ArrayList<>();
                // Each package takes one of three routes. If it has a stored URL and the local
                // icon file exists, its path is posted at once. If it has a stored URL but no
                // file, it joins iconRemoteLoadList as a (url, package) pair. If it has no URL,
                // null or empty, it joins pendingLoadList for one batch summary request. For
                // example, with A having URL and file, B having URL only and C having no URL, A
                // posts now, B downloads directly and C waits for the batch.
                for (final LocalInstalledAppInfo item : filteredResultList) {
                    String iconUrl = iconUrlMap.get(item.appPackageName);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        String localIconPath = ThorBizUtils.getAppIconLocalPathByUrl(iconUrl);
                        File targetFile = new File(localIconPath);
                        if (targetFile.exists()) {
                            EventBus.getDefault().post(
                                new ThorLocalAppIconPathLoadEvent(item.appPackageName, localIconPath));
                            continue;
                        } else {
                            iconRemoteLoadList.add(new Pair<String, String>(iconUrl, item.appPackageName));
                        }
                    } else {
                        pendingLoadList.add(item.appPackageName);
                    }
                }
                
                // 批量加载
                if (!pendingLoadList.isEmpty()) {
                    // The callback resolves icons from the freshly returned summaries. When the
                    // derived local file exists, its absolute path is posted; otherwise a separate
                    // network task downloads to that file. A null or empty reply ends the work, so
                    // packages in pendingLoadList get no icon event.
                    AppDataManager.getInstance().getAppSummaryInfo(pendingLoadList, new AppSummaryInfoCallback() {
                        @Override
                        public void onGetAppSummaryInfo(List<AppSummaryInfo> appList) {
                            if (appList == null || appList.isEmpty()) {
                                return;
                            }
                            for (AppSummaryInfo appInfo : appList) {
                                final String iconUrl = appInfo.getIconUrl();
                                final String packageName = appInfo.getPackageName();
                                final File targetFile = new File(ThorBizUtils.getAppIconLocalPathByUrl(iconUrl));
                                
                                if (targetFile.exists()) {
                                    EventBus.getDefault().post(
                                        new ThorLocalAppIconPathLoadEvent(packageName, targetFile.getAbsolutePath()));
                                } else {
                                    AsyncExecutors.submitNetwork(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger2.log("Start download app icon, url=" + iconUrl);
                                            
                                            // onCompleted posts the path reported by Downloader,
                                            // not targetFile's path. onFailed only logs, and
                                            // onDownloaded and onCanceled do nothing, so those
                                            // outcomes produce no icon event.
                                            Downloader.download(ScreenInfo.getAppContext(),
                                                    iconUrl, "", targetFile, new DownloadListener() {
                                                        @Override
                                                        public void onDownloaded(long downloaded, long total) {
                                                        
                                                        }
                                                        
                                                        @Override
                                                        public void onCompleted(String path) {
                                                            Logger2.log("download app icon completed, url="
                                                                    + iconUrl);
                                                            EventBus.getDefault().post(
                                                                new ThorLocalAppIconPathLoadEvent(packageName, path));
                                                        }
                                                        
                                                        public void onCanceled() {
                                                        
                                                        }
                                                        
                                                        @Override
                                                        public void onFailed() {
                                                            Logger2.log("download app icon failed, url="
                                                                    + iconUrl);
                                                        }
                                                    }, false, false);
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                
                // 单独加载一次
                if (!iconRemoteLoadList.isEmpty()) {
                    // Each pair gets its own network task, so icons download independently and
                    // their events arrive in completion order, not list order.
                    for (Pair<String, String> pair : iconRemoteLoadList) {
                        final String iconUrl = pair.first;
                        final String packageName = pair.second;
                        
                        AsyncExecutors.submitNetwork(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.log("Start download app icon, url=" + iconUrl);
                                // The target is derived from the URL the same way as the existence
                                // check in the first loop, so a finished download is found there
                                // on the next call and posted without downloading again.
                                final File targetFile = new File(ThorBizUtils.getAppIconLocalPathByUrl(iconUrl));
                                
                                Downloader.download(ScreenInfo.getAppContext(),
                                        iconUrl, "", targetFile, new DownloadListener() {
                                            @Override
                                            public void onDownloaded(long downloaded, long total) {
                                            
                                            }
                                            
                                            @Override
                                            public void onCompleted(String path) {
                                                Logger2.log("download app icon completed, url="
                                                        + iconUrl);
                                                // As in the batch path, the event uses the path
                                                // passed to onCompleted. A failure is only logged,
                                                // so that package gets no icon event on this call.
                                                EventBus.getDefault().post(
                                                    new ThorLocalAppIconPathLoadEvent(packageName, path));
                                            }
                                            
                                            public void onCanceled() {
                                            
                                            }
                                            
                                            @Override
                                            public void onFailed() {
                                                Logger2.log("download app icon failed, url="
                                                        + iconUrl);
                                            }
                                        }, false, false);
                            }
                        });
                    }
                }
            }
        });
    }
}
