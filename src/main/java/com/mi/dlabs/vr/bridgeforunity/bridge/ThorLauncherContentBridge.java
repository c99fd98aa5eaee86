/*
 * Loads launcher content (recommendations, main tabs, modules, paged lists, app details, installed
 * apps and their icons) on background executors and reports each result by posting an event to the
 * default EventBus. Local database and file reads run on the IO executor; server requests run on
 * the network executor and post from inside the request listener once the response arrives. Most
 * events carry the caller's key so a receiver can match a result to its request, while icon events
 * are keyed by package name instead. When the serialization flag is set, the main-tab, module,
 * list and app-detail loaders also write the loaded object to a file under AppPaths.tempDir, named
 * from the request parameters. Icon loading derives a local path from the icon URL, posts that
 * path at once if the file exists, and otherwise downloads the image and posts the path when the
 * download completes.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.text.TextUtils;
import android.util.Pair;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.bridgeforunity.event.ThorAppDetailInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherRecommendLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalAppIconPathLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalInstalledAppInfoLoadEvent;
import com.mi.dlabs.vr.thorbiz.launcher.LauncherHttpManager;
import com.mi.dlabs.vr.thorbiz.launcher.biz.MainList3DContentBiz;
import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.thorbiz.utils.ThorBizUtils;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.app.AppDetailInfoCallback;
import com.mi.dlabs.vr.vrbiz.app.AppSummaryInfoCallback;
import com.mi.dlabs.vr.vrbiz.app.LocalInstalledAppCheckedInfoManager;
import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.device.UnityImageManager;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.http.DownloadListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds only static methods and a static flag; every public method returns immediately and
 * delivers its result later through an EventBus post, so callers must subscribe to the matching
 * event type rather than expect a return value.
 */
public class ThorLauncherContentBridge {

    private static final String TAG = "ThorLauncherContentBridge";

    /**
     * Read once when the class is initialized. It is non-final and package-private, so code in the
     * same package can change it afterwards, and every loader reads its current value at the
     * moment a result is handled.
     */
    static boolean sEnableLauncherDataObjectSerialization = PreferenceBridge.getEnableLauncherDataObjectSerialization();

    /**
     * Reads the newest stored recommendation column on the IO executor and posts its item list
     * with the given key.
     */
    public static void getLauncherRecommendData(final String key) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                VideoMainList2DContent recommendContent = ColumnHelper.queryLatest();

                // When no column is stored, the event carries a null list instead of an empty one,
                // so receivers must handle null.
                ThorLauncherRecommendLoadEvent event = new ThorLauncherRecommendLoadEvent(key,
                        recommendContent != null ? recommendContent.getItemList() : null);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Builds the main tab for the given source type from local data and posts it with origin flag
     * 0; the remote variant posts the same event type with 1, so receivers can tell which source
     * produced the tab.
     */
    public static void getLauncherLocalMainTab(final String key, final int sourceType) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                MainList3DContent mainTab = MainList3DContentBiz.getMainTab(sourceType);

                if (sEnableLauncherDataObjectSerialization) {
                    Logger2.log("ThorLauncherContentBridgegetLauncherLocalMainTab serializable");
                    // The path depends only on sourceType, for example sourceType 1 gives
                    // LauncherLocalMainTab_1, so repeated loads of the same tab target the same
                    // file.
                    StorageUtils.writeObjectToFile(mainTab, AppPaths.tempDir + "/LauncherLocalMainTab_" + sourceType);
                }

                ThorLauncherMainTabLoadEvent event = new ThorLauncherMainTabLoadEvent(key, sourceType, mainTab, 0);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Loads one module from local data by id and content type. sourceType takes no part in the
     * lookup; it only appears in the file name and in the event that is posted with origin flag 0.
     */
    public static void getLauncherLocalModule(final String key, final int sourceType, final long id, final int contentType) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                MainList3DContent module = MainList3DContentBiz.getModule(id, contentType);

                if (sEnableLauncherDataObjectSerialization) {
                    Logger2.log("ThorLauncherContentBridgegetLauncherLocalModule serializable");
                    // For sourceType 0, id 7 and contentType 2 the path ends in
                    // LauncherLocalModule_0_7_2.
                    StorageUtils.writeObjectToFile(module, AppPaths.tempDir + "/LauncherLocalModule_" + sourceType + "_" + id + "_" + contentType);
                }

                ThorLauncherModuleLoadEvent event = new ThorLauncherModuleLoadEvent(key, sourceType, module, 0);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Requests the main tab from the server for sourceType 2, 0 or 1, each mapping to its own
     * request method. Any other value matches no branch, so nothing is requested and no event is
     * ever posted for that key.
     */
    public static void getLauncherRemoteMainTab(final String key, final int sourceType) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                // source type 2: desktop, 0: video, 1: app
                if (sourceType == 2) {
                    LauncherHttpManager.getInstance().get3DLauncherDesktop(new LauncherHttpManager.LauncherDesktopRequestListener() {
                        // isSuccess is not checked here: the content is serialized and posted
                        // exactly as the listener receives it, so receivers must cope with
                        // whatever content accompanies a failed request.
                        public void onGet3DLauncherDesktop(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteMainTab desktop serializable");
                                // Remote main tabs are written under the LauncherRemoteMainTab_
                                // prefix, separate from the LauncherLocalMainTab_ files of the
                                // local loader.
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteMainTab_" + sourceType);
                            }

                            // Origin flag 1 marks this tab as coming from the server.
                            ThorLauncherMainTabLoadEvent event = new ThorLauncherMainTabLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                } else if (sourceType == 0) {
                    // Same pattern as the desktop branch above: serialize if enabled, then post
                    // with origin flag 1.
                    LauncherHttpManager.getInstance().get3DVideoMainMenu(new LauncherHttpManager.VideoMainMenuRequestListener() {
                        public void onGet3DVideoMainMenu(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteMainTab video serializable");
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteMainTab_" + sourceType);
                            }

                            ThorLauncherMainTabLoadEvent event = new ThorLauncherMainTabLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                } else if (sourceType == 1) {
                    // Same pattern as the desktop branch; only the request method and its listener
                    // type differ.
                    LauncherHttpManager.getInstance().get3DAppMainMenu(new LauncherHttpManager.AppMainMenuRequestListener() {
                        public void onGet3DAppMainMenu(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteMainTab app serializable");
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteMainTab_" + sourceType);
                            }

                            ThorLauncherMainTabLoadEvent event = new ThorLauncherMainTabLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests one module from the server, choosing the request method by sourceType and passing
     * id and contentType through unchanged. As with the main tab, a sourceType other than 0, 1 or
     * 2 posts nothing.
     */
    public static void getLauncherRemoteModule(final String key, final int sourceType, final long id, final int contentType) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                if (sourceType == 2) {
                    LauncherHttpManager.getInstance().get3DLauncherDesktopModule(id, contentType, new LauncherHttpManager.LauncherDesktopModuleRequestListener() {
                        // The success flag is ignored, as in the main-tab listeners; the content
                        // is posted with origin flag 1.
                        public void onGet3DLauncherDesktopModule(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteModule desktop serializable");
                                // The file name encodes source, id and content type. For example,
                                // sourceType 2, id 15 and contentType 3 give
                                // LauncherRemoteModule_2_15_3 under AppPaths.tempDir.
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteModule_" + sourceType + "_" + id + "_" + contentType);
                            }

                            ThorLauncherModuleLoadEvent event = new ThorLauncherModuleLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                } else if (sourceType == 0) {
                    // Same serialize-then-post flow as the desktop branch, using the video module
                    // request.
                    LauncherHttpManager.getInstance().get3DVideoModule(id, contentType, new LauncherHttpManager.VideoModuleRequestListener() {
                        public void onGet3DVideoModule(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteModule video serializable");
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteModule_" + sourceType + "_" + id + "_" + contentType);
                            }

                            ThorLauncherModuleLoadEvent event = new ThorLauncherModuleLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                } else if (sourceType == 1) {
                    // Same serialize-then-post flow as the desktop branch, using the app module
                    // request.
                    LauncherHttpManager.getInstance().get3DAppModule(id, contentType, new LauncherHttpManager.AppModuleRequestListener() {
                        public void onGet3DAppModule(boolean isSuccess, MainList3DContent content) {

                            if (sEnableLauncherDataObjectSerialization) {
                                Logger2.log("ThorLauncherContentBridgegetLauncherRemoteModule app serializable");
                                StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteModule_" + sourceType + "_" + id + "_" + contentType);
                            }

                            ThorLauncherModuleLoadEvent event = new ThorLauncherModuleLoadEvent(key, sourceType, content, 1);
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests one page of a list from the server, passing id, type, pageCount, sortType and
     * sortContent straight through to the request. Only sourceType 0 and 1 are handled, so
     * sourceType 2 posts nothing.
     */
    public static void getLauncherRemoteList(final String key, final int sourceType, final long id, final int type,
                                             final int pageCount, final int sortType, final String sortContent) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                if (sourceType == 0) {
                    LauncherHttpManager.getInstance().get3DVideoList(
                            id, type, pageCount, sortType, sortContent, new LauncherHttpManager.VideoListRequestListener() {
                                // hasMore is copied into the event so the receiver can decide
                                // whether to request another page.
                                public void onGet3DVideoList(boolean isSuccess, MainList3DContent content, boolean hasMore) {

                                    if (sEnableLauncherDataObjectSerialization) {
                                        Logger2.log("ThorLauncherContentBridgegetLauncherRemoteList video serializable");
                                        // The file name holds sourceType, id and type but not the
                                        // page or sort values, so every page of the same list
                                        // targets the same path.
                                        StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteList_" + sourceType + "_" + id + "_" + type);
                                    }

                                    // The list event takes hasMore where the tab and module events
                                    // take an origin flag.
                                    ThorLauncherListLoadEvent event = new ThorLauncherListLoadEvent(key, sourceType, content, hasMore);
                                    EventBus.getDefault().post(event);
                                }
                            });
                } else if (sourceType == 1) {
                    LauncherHttpManager.getInstance().get3DAppList(
                            id, type, pageCount, sortType, sortContent, new LauncherHttpManager.AppListRequestListener() {
                                // Same flow as the video branch, using the app list request.
                                public void onGet3DAppList(boolean isSuccess, MainList3DContent content, boolean hasMore) {

                                    if (sEnableLauncherDataObjectSerialization) {
                                        Logger2.log("ThorLauncherContentBridgegetLauncherRemoteList app serializable");
                                        StorageUtils.writeObjectToFile(content, AppPaths.tempDir + "/LauncherRemoteList_" + sourceType + "_" + id + "_" + type);
                                    }

                                    ThorLauncherListLoadEvent event = new ThorLauncherListLoadEvent(key, sourceType, content, hasMore);
                                    EventBus.getDefault().post(event);
                                }
                            });
                }
            }
        });
    }

    /**
     * Fetches an app's detail through AppDataManager and posts it with the key once the callback
     * fires.
     */
    public static void getAppDetailInfo(final String key, final long id) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                AppDetailInfoCallback appDetailInfoCallback = new AppDetailInfoCallback() {
                    @Override
                    public void onGetAppDetailInfo(AppDetailInfo appDetailInfo) {

                        if (sEnableLauncherDataObjectSerialization) {
                            Logger2.log("ThorLauncherContentBridgegetAppDetailInfo serializable");
                            // The file name uses only the app id, for example id 42 gives
                            // AppDetailInfo_42.
                            StorageUtils.writeObjectToFile(appDetailInfo, AppPaths.tempDir + "/AppDetailInfo_" + id);
                        }

                        ThorAppDetailInfoLoadEvent event = new ThorAppDetailInfoLoadEvent(key, appDetailInfo);
                        EventBus.getDefault().post(event);
                    }
                };

                // This call is started from the network executor; the event is posted from the
                // callback, not from this runnable.
                AppDataManager.getInstance().getAppDetailInfo(id, appDetailInfoCallback);
            }
        });
    }


    /**
     * Finds a local icon path for one package and posts it in an icon event keyed by the package
     * name. It uses the cached summary row when possible, asks AppDataManager for the summary when
     * there is no row or no icon URL, and downloads the icon when the URL is known but the file is
     * missing.
     */
    public static void getLocalInstalledAppInfoLocalPath(final String packageName) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                List<AppSummaryInfo> list = null;
                AppSummaryInfo appSummaryInfo = null;

                // An empty or null package name skips the database lookup, leaving appSummaryInfo
                // null.
                if (!TextUtils.isEmpty(packageName)) {
                    AppSummaryDao dao = AppSummaryDao.getInstance();
                    // Looks up summary rows by package name; only the first row is used. The
                    // isEmpty call below expects the query to return a list, not null.
                    list = dao.query("packageName =? ", new String[]{packageName}, null, null, null, null);
                    if (!list.isEmpty()) {
                        appSummaryInfo = list.get(0);
                    }
                }

                String url = null;
                String packageNameTemp = null;

                // Three outcomes follow: the icon file already exists and is posted at once; the
                // URL is known but the file is missing, so url is set for a download; or there is
                // no row or no icon URL, so packageNameTemp is set for a server lookup.
                if (appSummaryInfo != null) {
                    if (!TextUtils.isEmpty(appSummaryInfo.getIconUrl())) {
                        String localIconPath = ThorBizUtils.getAppIconLocalPathByUrl(appSummaryInfo.getIconUrl());

                        // exist ?
                        if (new File(localIconPath).exists()) {
                            ThorLocalAppIconPathLoadEvent event = new ThorLocalAppIconPathLoadEvent(packageName, localIconPath);
                            EventBus.getDefault().post(event);
                            // Returning here skips both the server lookup and the download below.
                            return;
                        } else {
                            url = appSummaryInfo.getIconUrl();
                        }
                    } else {
                        packageNameTemp = packageName;
                    }
                } else {
                    packageNameTemp = packageName;
                }
                // Reached when the database had no row or no icon URL. The callback is defined
                // first and handed to AppDataManager below.
                if (!TextUtils.isEmpty(packageNameTemp)) {
                    List<String> packageNames = null;
                    AppDataManager appDataManager = AppDataManager.getInstance();
                    AppSummaryInfoCallback appSummaryInfoCallback = new AppSummaryInfoCallback() {
                        @Override
                        public void onGetAppSummaryInfo(List<AppSummaryInfo> appSummaryInfos) {

                            // A null or empty response ends here with no event posted, so the
                            // receiver gets no icon path for this package.
                            if (appSummaryInfos != null && !appSummaryInfos.isEmpty()) {
                                AppSummaryInfo appSummaryInfo = null;
                                for (AppSummaryInfo itor : appSummaryInfos) {
                                    // Uses the entry whose package name equals the requested one;
                                    // other entries in the response are ignored, and packageName
                                    // is non-empty on this path, so equals is called on a real
                                    // string.
                                    if (packageName.equals(itor.getPackageName())) {
                                        appSummaryInfo = itor;
                                        break;
                                    }
                                }
                                if (appSummaryInfo != null && !TextUtils.isEmpty(appSummaryInfo.getIconUrl())) {
                                    final String iconUrl = appSummaryInfo.getIconUrl();
                                    // The target file comes from the same URL-to-path mapping used
                                    // by the existence check, so the next call for this package
                                    // finds the downloaded file.
                                    final File file = new File(ThorBizUtils.getAppIconLocalPathByUrl(iconUrl));
                                    // The download is started from a fresh network task rather
                                    // than from the callback itself.
                                    AsyncExecutors.submitNetwork(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger2.log("Start download app icon, url=" + iconUrl);
                                            // Download progress and cancellation are ignored; only
                                            // completion posts an event, and a failure is only
                                            // logged, so no event reaches the receiver in that
                                            // case.
                                            UnityImageManager.downloadImage(iconUrl, file, new DownloadListener() {
                                                @Override
                                                public void onDownloaded(long downloaded, long total) {

                                                }

                                                @Override
                                                public void onCompleted(String path) {

                                                    Logger2.log("download app icon completed, url=" + iconUrl);

                                                    // The posted path is the one reported by the
                                                    // downloader on completion.
                                                    ThorLocalAppIconPathLoadEvent event = new ThorLocalAppIconPathLoadEvent(packageName, path);
                                                    EventBus.getDefault().post(event);
                                                }

                                                public void onCanceled() {

                                                }

                                                @Override
                                                public void onFailed() {

                                                    Logger2.log("download app icon failed, url=" + iconUrl);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    };

                    // packageNameTemp was already checked as non-empty above, so this sends a
                    // one-element list holding the requested package.
                    if (!TextUtils.isEmpty(packageNameTemp)) {
                        packageNames = new ArrayList<>();
                        packageNames.add(packageNameTemp);
                        appDataManager.getAppSummaryInfo(packageNames, appSummaryInfoCallback);
                    } else {
                        appSummaryInfoCallback.onGetAppSummaryInfo(null);
                    }
                } else if (!TextUtils.isEmpty(url)) {
                    final String iconUrl = url;
                    final File file = new File(ThorBizUtils.getAppIconLocalPathByUrl(iconUrl));
                    AsyncExecutors.submitNetwork(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.log("Start download app icon, url=" + iconUrl);
                            // As in the other downloads, only onCompleted posts an event; a
                            // failure is logged and nothing is posted.
                            UnityImageManager.downloadImage(iconUrl, file, new DownloadListener() {
                                @Override
                                public void onDownloaded(long downloaded, long total) {

                                }

                                @Override
                                public void onCompleted(String path) {

                                    Logger2.log("download app icon completed, url=" + iconUrl);

                                    ThorLocalAppIconPathLoadEvent event = new ThorLocalAppIconPathLoadEvent(packageName, path);
                                    EventBus.getDefault().post(event);
                                }

                                public void onCanceled() {

                                }

                                @Override
                                public void onFailed() {
                                    Logger2.log("download app icon failed, url=" + iconUrl);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Lists VR apps installed on the device, filters them by the package names held in
     * LocalInstalledAppCheckedInfoManager, and posts the filtered list with the key. It then sends
     * one icon event per app as each icon path becomes available.
     */
    public static void getLocalInstalledAppInfo(final String key) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                List<LocalInstalledAppInfo> list = ThorBizUtils.getVRLocalInstalledAppInfo();
                Set<String> packageNames = null;
                // The first call asks the server to check the installed list under the current
                // account id; later calls reuse the stored result map, whose keys are the package
                // names that are kept.
                if (LocalInstalledAppCheckedInfoManager.getInstance().hasCheckedInstalledApp()) {
                    packageNames = LocalInstalledAppCheckedInfoManager.getInstance().getCheckedInfoMap().keySet();
                } else {
                    LocalInstalledAppCheckedInfoManager.getInstance().checkInstalledAppFromServer(VRAccountManager.getInstance().getAccountId(), list);
                    packageNames = LocalInstalledAppCheckedInfoManager.getInstance().getCheckedInfoMap().keySet();
                }

                // Only apps whose package names appear in the checked set remain in the list that
                // is posted and used below.
                list = ThorBizUtils.filterLocalInstalledAppInfo(list, packageNames);

                // The list event is posted before any icon work starts, so receivers get the app
                // list first and the icon events afterwards, one per package, in no fixed order.
                ThorLocalInstalledAppInfoLoadEvent event = new ThorLocalInstalledAppInfoLoadEvent(key, list);
                EventBus.getDefault().post(event);

                if (list != null && !list.isEmpty()) {
                    // Reads every stored summary row to build a package-to-icon-URL map. If two
                    // rows share a package name, the row read later replaces the earlier URL.
                    List<AppSummaryInfo> appSummaryInfoList = AppSummaryDao.getInstance().query("_id!=0", null, null, null, null, null);
                    HashMap<String, String> iconUrlMap = new HashMap<>();
                    if (appSummaryInfoList != null && !appSummaryInfoList.isEmpty()) {
                        for (AppSummaryInfo si : appSummaryInfoList) {
                            iconUrlMap.put(si.getPackageName(), si.getIconUrl());
                        }
                    }
                    ArrayList<String> noIconUrlAppList = new ArrayList<>();
                    ArrayList<Pair<String, String>> downloadIconAppList = new ArrayList<>();
                    // Sorts each app into one of three groups. For example, with app A whose icon
                    // file exists, app B with a URL but no file, and app C with no URL, A's path
                    // is posted at once, B goes to downloadIconAppList and C goes to
                    // noIconUrlAppList.
                    for (LocalInstalledAppInfo appInfo : list) {
                        String iconUrl = iconUrlMap.get(appInfo.appPackageName);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            String localIconPath = ThorBizUtils.getAppIconLocalPathByUrl(iconUrl);
                            if (new File(localIconPath).exists()) {
                                ThorLocalAppIconPathLoadEvent iconPathLoadEvent = new ThorLocalAppIconPathLoadEvent(appInfo.appPackageName, localIconPath);
                                EventBus.getDefault().post(iconPathLoadEvent);
                                continue;
                            } else {
                                // The pair holds the URL first and the package name second, the
                                // order read back in the download loop below.
                                Pair<String, String> pair = new Pair<>(iconUrl, appInfo.appPackageName);
                                downloadIconAppList.add(pair);
                                continue;
                            }
                        }
                        // Reached only when the map has no URL or an empty URL for this package.
                        noIconUrlAppList.add(appInfo.appPackageName);
                    }
                    // Packages with no stored URL are sent in one batch request, and each returned
                    // summary is handled on its own.
                    if (!noIconUrlAppList.isEmpty()) {
                        AppDataManager.getInstance().getAppSummaryInfo(noIconUrlAppList, new AppSummaryInfoCallback() {
                            @Override
                            public void onGetAppSummaryInfo(List<AppSummaryInfo> appSummaryInfos) {

                                if (appSummaryInfos != null && !appSummaryInfos.isEmpty()) {
                                    for (AppSummaryInfo si : appSummaryInfos) {
                                        final String url = si.getIconUrl();
                                        final String packageName = si.getPackageName();
                                        // The file path is built before the task is submitted so
                                        // an icon that already exists can be posted without
                                        // starting a download.
                                        final File file = new File(ThorBizUtils.getAppIconLocalPathByUrl(url));
                                        if (file.exists()) {
                                            // Posts the absolute path of the existing file rather
                                            // than the path string returned by the mapping.
                                            EventBus.getDefault().post(new ThorLocalAppIconPathLoadEvent(packageName, file.getAbsolutePath()));
                                            continue;
                                        }
                                        // Each missing icon gets its own network task, so several
                                        // downloads can be in progress at once.
                                        AsyncExecutors.submitNetwork(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger2.log("Start download app icon, url=" + url);
                                                UnityImageManager.downloadImage(url, file, new DownloadListener() {
                                                    @Override
                                                    public void onDownloaded(long downloaded, long total) {
                                                    }

                                                    @Override
                                                    public void onCompleted(String path) {
                                                        Logger2.log("download app icon completed, url=" + url);
                                                        // The event takes the package name from the server
                                                        // summary rather than from the local list.
                                                        EventBus.getDefault().post(new ThorLocalAppIconPathLoadEvent(packageName, path));
                                                    }

                                                    public void onCanceled() {
                                                    }

                                                    @Override
                                                    public void onFailed() {
                                                        Logger2.log("download app icon failed, url=" + url);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                    // Downloads icons whose URL was known but whose file was missing, submitting
                    // one network task per app.
                    if (!downloadIconAppList.isEmpty()) {
                        for (Pair<String, String> pair : downloadIconAppList) {
                            final String url = pair.first;
                            final String packageName = pair.second;
                            AsyncExecutors.submitNetwork(new Runnable() {
                                @Override
                                public void run() {
                                    Logger2.log("Start download app icon, url=" + url);
                                    // Here the target file is built inside the network task,
                                    // unlike the other download paths, because no existence check
                                    // is needed: absence was already confirmed while sorting the
                                    // apps.
                                    File file = new File(ThorBizUtils.getAppIconLocalPathByUrl(url));
                                    UnityImageManager.downloadImage(url, file, new DownloadListener() {
                                        @Override
                                        public void onDownloaded(long downloaded, long total) {

                                        }

                                        @Override
                                        public void onCompleted(String path) {

                                            Logger2.log("download app icon completed, url=" + url);

                                            // Posts the path reported on completion; a failed
                                            // download only logs, and no icon event is sent for
                                            // that package.
                                            EventBus.getDefault().post(new ThorLocalAppIconPathLoadEvent(packageName, path));

                                        }

                                        public void onCanceled() {

                                        }

                                        @Override
                                        public void onFailed() {
                                            Logger2.log("download app icon failed, url=" + url);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
