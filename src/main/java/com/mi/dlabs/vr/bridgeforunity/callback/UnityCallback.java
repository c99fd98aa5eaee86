/*
 * Bridges events from the app's background components to the Unity player. The singleton
 * subscribes to the default greenrobot EventBus once registerEventBus is called. Each
 * onEventBackgroundThread overload takes one event type, logs it, and forwards its fields to the
 * callback interface that Unity stored through the matching static setter; if no callback is
 * stored, the event is dropped. Toast and open-target events skip the callbacks and go straight to
 * a Unity scene object through UnitySendMessage. The local video query handler does the most work:
 * it sorts and converts scanned videos and reports them at once, then asks the video API for
 * missing titles and reports those items again when the summaries arrive.
 */
package com.mi.dlabs.vr.bridgeforunity.callback;

import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.util.StringPatterns;
import com.mi.dlabs.vr.bridgeforunity.bridge.PaymentBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.ThorLauncherContentBridge;
import com.mi.dlabs.vr.bridgeforunity.data.ImageData;
import com.mi.dlabs.vr.bridgeforunity.data.LauncherRecommendData;
import com.mi.dlabs.vr.bridgeforunity.data.StreamUrlData;
import com.mi.dlabs.vr.bridgeforunity.data.UnityVideoItem;
import com.mi.dlabs.vr.bridgeforunity.event.AppDownloadListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.AppPackageStatusEvent;
import com.mi.dlabs.vr.bridgeforunity.event.AppUpgradeDownloadListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDeletedEvent;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDownloadStatusChangeEvent;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadResultEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ImageLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.LocalVideo3DMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.LocalVideo3DModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.QueryDownloadDetailInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DMoreListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.SetBrightnessEvent;
import com.mi.dlabs.vr.bridgeforunity.event.StreamUrlLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorAppDetailInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLauncherRecommendLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalAppIconPathLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalInstalledAppInfoAddedEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalInstalledAppInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.ThorLocalInstalledAppInfoRemovedEvent;
import com.mi.dlabs.vr.bridgeforunity.event.VideoDownloadListLoadEvent;
import com.mi.dlabs.vr.vrbiz.cache.VideoInfoCache;
import com.mi.dlabs.vr.vrbiz.event.NetworkChangeEvent;
import com.mi.dlabs.vr.vrbiz.event.UnityImageLoadEvent;
import com.mi.dlabs.vr.vrbiz.event.UnityOpenTargetEvent;
import com.mi.dlabs.vr.vrbiz.event.UnityShowToastEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.QueryResultEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.ScanStateEvent;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;
import com.mi.dlabs.vr.vrbiz.video.VideoSummaryListener;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Unity回调
 */
public class UnityCallback {
    /**
     * The trailing space lets TAG be put directly in front of each log message, giving text such
     * as "UnityCallback showToast error".
     */
    private static final String TAG = "UnityCallback ";
    /**
     * Name of the Unity scene object that receives UnitySendMessage calls; showToast and
     * openTarget call methods of these names on it, so renaming the object on the Unity side stops
     * both from arriving.
     */
    private static final String GAME_OBJECT_NAME = "CallbackGameObject";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every register
     * or unregister call acts on this one subscriber.
     */
    private static UnityCallback sInstance = new UnityCallback();

    /**
     * Each callback slot is static and set on its own by the setters below. Handlers read their
     * slot when an event is delivered, so an event that arrives while its slot is null is logged
     * and dropped, not queued.
     */
    private static IImageLoadCallback sImageCallback;
    private static IContentLoadCallback sContentCallback;
    private static IDownloadListLoadCallback sDownloadListCallback;
    private static IStreamUrlLoadCallback sStreamUrlLoadCallback;
    private static ILocalVideoScanCallback sLocalVideoScanCallback;
    /**
     * Unlike the other slots this one is not private, so classes in the same package can read or
     * replace it directly.
     */
    static ILocalVideoLoadCallback sLocalVideoLoadCallback;
    private static INetworkChangeCallback sNetworkChangeCallback;
    private static ISetBrightnessCallback sSetBrightnessCallback;
    private static IThorLauncherContentLoadCallback sThorLauncherContentLoadCallback;
    private static IAppPackageStatusChangeCallback sAppPackageStatusChangeCallback;

    private static IAppSdkLoginCallback sAppSdkLoginCallback;
    private static IAppPurchaseOrderCallback sAppPurchaseOrderCallback;
    private static IPayOrderCreateCallback sPayOrderCreateCallback;
    private static IAppPurchaseQueryCallback sAppPurchaseQueryCallback;

    public static UnityCallback getInstance() {
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the subscriber instance.
     */
    private UnityCallback() {
    }

    /**
     * Must run before any handler below can fire; the isRegistered check means repeated calls do
     * nothing instead of registering the same subscriber twice.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Matching guard: it is skipped when the subscriber is not registered. Afterwards no handler
     * runs, but the static callback slots keep whatever they were set to.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Passing null clears the slot, which makes every handler that depends on this callback drop
     * its events; the other setters below work the same way.
     */
    public static void setImageLoadCallback(IImageLoadCallback callback) {
        sImageCallback = callback;
    }

    public static void setContentCallback(IContentLoadCallback callback) {
        sContentCallback = callback;
    }

    public static void setDownloadListCallback(IDownloadListLoadCallback callback) {
        sDownloadListCallback = callback;
    }

    public static void setStreamUrlLoadCallback(IStreamUrlLoadCallback callback) {
        sStreamUrlLoadCallback = callback;
    }

    public static void setLocaVideolScanCallback(ILocalVideoScanCallback callback) {
        sLocalVideoScanCallback = callback;
    }

    public static void setLocaVideolLoadCallback(ILocalVideoLoadCallback callback) {
        sLocalVideoLoadCallback = callback;
    }

    public static void setNetworkChangeCallback(INetworkChangeCallback callback) {
        sNetworkChangeCallback = callback;
    }

    public static void setSetBrightnessCallback(ISetBrightnessCallback callback) {
        sSetBrightnessCallback = callback;
    }

    public static void setThorLauncherContentLoadCallback(
            final IThorLauncherContentLoadCallback callback) {
        sThorLauncherContentLoadCallback = callback;
    }

    public static void setAppPackageStatusChangeCallback(
            final IAppPackageStatusChangeCallback callback) {
        sAppPackageStatusChangeCallback = callback;
    }

    public static void setAppSdkLoginCallback(
            final IAppSdkLoginCallback callback) {
        sAppSdkLoginCallback = callback;
    }

    public static void setAppPurchaseOrderCallback(
            final IAppPurchaseOrderCallback callback) {
        sAppPurchaseOrderCallback = callback;
    }

    public static void setPayOrderCreateCallback(
            final IPayOrderCreateCallback callback) {
        sPayOrderCreateCallback = callback;
    }

    public static void setAppPurchaseQueryCallback(
            final IAppPurchaseQueryCallback callback) {
        sAppPurchaseQueryCallback = callback;
    }

    /**
     * Calls the Unity method showToast on the scene object with msg. Any exception thrown by the
     * Unity player is caught and only logged, so callers never see a failure.
     */
    public static void showToast(String msg) {
        try {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "showToast", msg);
        } catch (Exception e) {
            Logger2.log(TAG + "showToast error");
        }
    }

    /**
     * Same pattern as showToast, but calls the Unity method openTarget with the target name.
     */
    public static void openTarget(String targetName) {
        try {
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, "openTarget", targetName);
        } catch (Exception e) {
            Logger2.log(TAG + "openTarget error");
        }
    }

    /**
     * EventBus delivers methods named onEventBackgroundThread off the Android main thread, so
     * every callback in this class runs on a background thread. This handler wraps the raw
     * recommendation data in LauncherRecommendData and passes the request key back unchanged.
     */
    public void onEventBackgroundThread(ThorLauncherRecommendLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLauncherRecommendLoadEvent");
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.recommendDataLoadedCompleted(event.key
                    , new LauncherRecommendData(event.recommendData));
        }
    }

    /**
     * Both the package name and its status go into the log for tracing and are forwarded
     * unchanged.
     */
    public void onEventBackgroundThread(AppPackageStatusEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread AppPackageStatusEvent"
                + " appPackageName=" + event.appPackageName
                + ", appPackageStatus=" + event.appPackageStatus);
        if (sAppPackageStatusChangeCallback != null) {
            sAppPackageStatusChangeCallback.appPackageStatusChange(event.appPackageName
                    , event.appPackageStatus);
        }
    }

    public void onEventBackgroundThread(ThorAppDetailInfoLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorAppDetailInfoLoadEvent");
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.appDetailInfoLoadedCompleted(event.key
                    , event.info);
        }
    }

    /**
     * The log prints the list size or the word "null", so a missing list can be told apart from an
     * empty one; the list itself is forwarded as it is, null included.
     */
    public void onEventBackgroundThread(ThorLocalInstalledAppInfoLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLocalInstalledAppInfoLoadEvent "
                + "appInfoList=" + (event.appInfoList == null ? "null" : event.appInfoList.size()));
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.localInstalledAppInfoLoadedCompleted(event.key
                    , event.appInfoList);
        }
    }

    /**
     * event.info must be non-null, because it is dereferenced for the package name. After Unity is
     * told about the new app, ThorLauncherContentBridge is asked for that package's local path;
     * this follow-up call only happens when a launcher callback is set.
     */
    public void onEventBackgroundThread(ThorLocalInstalledAppInfoAddedEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLocalInstalledAppInfoAddedEvent");
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.localInstalledAppInfoAdded(event.info);
            ThorLauncherContentBridge.getLocalInstalledAppInfoLocalPath(event.info.appPackageName);
        }
    }

    public void onEventBackgroundThread(ThorLocalInstalledAppInfoRemovedEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLocalInstalledAppInfoRemovedEvent");
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.localInstalledAppInfoRemoved(event.packageName);
        }
    }

    /**
     * Forwards the local icon path for one package; both values also go into the log.
     */
    public void onEventBackgroundThread(ThorLocalAppIconPathLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLocalAppIconPathLoadEvent"
                + " packageName=" + event.packageName + ", path=" + event.localPath);
        if (sThorLauncherContentLoadCallback != null) {
            sThorLauncherContentLoadCallback.appIconLocalPathLoadedCompleted(event.packageName
                    , event.localPath);
        }
    }

    /**
     * event.from picks the branch: 0 sends the main-tab data to the local method and 1 to the
     * remote method. Any other value is logged but not forwarded.
     */
    public void onEventBackgroundThread(ThorLauncherMainTabLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLauncherMainTabLoadEvent");
        if (sThorLauncherContentLoadCallback != null) {
            Logger2.logInfo(TAG + ", sourceType=" + event.sourceType + ", from=" + event.from
                    + ", data=" + event.data);
            if (event.from == 0) {
                sThorLauncherContentLoadCallback.localLauncherMainTabLoadedCompleted(event.key
                        , event.sourceType, event.data);
            } else if (event.from == 1) {
                sThorLauncherContentLoadCallback.remoteLauncherMainTabLoadedCompleted(event.key
                        , event.sourceType, event.data);
            }
        }
    }

    /**
     * Same dispatch on event.from as the main-tab handler (0 local, 1 remote, anything else
     * ignored), applied to module data.
     */
    public void onEventBackgroundThread(ThorLauncherModuleLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLauncherModuleLoadEvent");
        if (sThorLauncherContentLoadCallback != null) {
            Logger2.logInfo(TAG + ", sourceType=" + event.sourceType + ", from=" + event.from
                    + ", data=" + event.data);
            if (event.from == 0) {
                sThorLauncherContentLoadCallback.localLauncherModuleLoadedCompleted(event.key
                        , event.sourceType, event.data);
            } else if (event.from == 1) {
                sThorLauncherContentLoadCallback.remoteLauncherModuleLoadedCompleted(event.key
                        , event.sourceType, event.data);
            }
        }
    }

    /**
     * Lists have only a remote variant; hasMore is passed along with the page data and the source
     * type.
     */
    public void onEventBackgroundThread(ThorLauncherListLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ThorLauncherListLoadEvent");
        if (sThorLauncherContentLoadCallback != null) {
            Logger2.logInfo(TAG + ", sourceType=" + event.sourceType + ", data=" + event.data);
            sThorLauncherContentLoadCallback.remoteLauncherListLoadedCompleted(event.key
                    , event.sourceType, event.data, event.hasMore);
        }
    }

    /**
     * Null or empty messages are filtered out. No registered callback is needed here, because the
     * static showToast sends the message to Unity directly.
     */
    public void onEventBackgroundThread(UnityShowToastEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread UnityShowToastEvent"
                + " message=" + event.message);
        if (!TextUtils.isEmpty(event.message)) {
            showToast(event.message);
        }
    }

    /**
     * Same filter as the toast handler: a null or empty target name never reaches openTarget.
     */
    public void onEventBackgroundThread(UnityOpenTargetEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread UnityOpenTargetEvent"
                + " name=" + event.targetName);
        if (!TextUtils.isEmpty(event.targetName)) {
            openTarget(event.targetName);
        }
    }

    /**
     * The brightness value is logged and forwarded together with the request key.
     */
    public void onEventBackgroundThread(SetBrightnessEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread SetBrightnessEvent");
        if (sSetBrightnessCallback != null) {
            Logger2.logInfo(TAG + ", brightness current value=" + event.currentValue);
            sSetBrightnessCallback.setBrightnessCallback(event.key, event.currentValue);
        }
    }

    /**
     * Packs the image bytes and their width and height into ImageData and adds the local path,
     * passed through safeString. event.url is the identifier handed to imageLoadedCompleted.
     */
    public void onEventBackgroundThread(ImageLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread ImageLoadEvent");
        if (sImageCallback != null) {
            ImageData data = new ImageData(event.imageData, event.width, event.height);
            data.setImageLocalPath(StringUtils.safeString(event.imageLocalPath));
            Logger2.logInfo(TAG + ", data=" + data);
            sImageCallback.imageLoadedCompleted(event.url, data);
        }
    }

    /**
     * Variant for an image known only by its file: ImageData carries null pixel data and the
     * requested size, and event.key takes the place of the URL as the identifier.
     */
    public void onEventBackgroundThread(UnityImageLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread UnityImageLoadEvent");
        if (sImageCallback != null) {
            ImageData data = new ImageData(null, event.reqWidth, event.reqHeight);
            data.setImageLocalPath(StringUtils.safeString(event.localPath));
            Logger2.logInfo(TAG + ", data=" + data);
            sImageCallback.imageLoadedCompleted(event.key, data);
        }
    }

    /**
     * Local 3D video main-tab data, forwarded with its key; the four content handlers below follow
     * the same pattern for their event types.
     */
    public void onEventBackgroundThread(LocalVideo3DMainTabLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread LocalVideo3DMainTabLoadEvent");
        if (sContentCallback != null) {
            sContentCallback.localVideo3DMainTabLoadedCompleted(event.key, event.data);
        }
    }

    public void onEventBackgroundThread(RemoteVideo3DMainTabLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread RemoteVideo3DMainTabLoadEvent");
        if (sContentCallback != null) {
            sContentCallback.remoteVideo3DMainTabLoadedCompleted(event.key, event.data);
        }
    }

    public void onEventBackgroundThread(LocalVideo3DModuleLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread LocalVideo3DModuleLoadEvent");
        if (sContentCallback != null) {
            sContentCallback.localVideo3DModuleLoadedCompleted(event.key, event.data);
        }
    }

    public void onEventBackgroundThread(RemoteVideo3DModuleLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread RemoteVideo3DModuleLoadEvent");
        if (sContentCallback != null) {
            sContentCallback.remoteVideo3DModuleLoadedCompleted(event.key, event.data);
        }
    }

    /**
     * Paged remote list: hasMore goes along with the data, unlike the main-tab and module
     * handlers.
     */
    public void onEventBackgroundThread(RemoteVideo3DMoreListLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread RemoteVideo3DMoreListLoadEvent");
        if (sContentCallback != null) {
            sContentCallback.remoteVideo3DMoreListLoadedCompleted(event.key, event.data
                    , event.hasMore);
        }
    }

    /**
     * Null id lists are filtered out here, so downloadRequestDeleted only ever receives a non-null
     * list.
     */
    public void onEventBackgroundThread(DownloadRequestDeletedEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread DownloadRequestDeletedEvent");
        if (sDownloadListCallback != null && event.deletedIdList != null) {
            sDownloadListCallback.downloadRequestDeleted(event.deletedIdList);
        }
    }

    /**
     * Same null filter on downloadIdList; the new status is forwarded unchanged for all the ids in
     * the list.
     */
    public void onEventBackgroundThread(DownloadRequestDownloadStatusChangeEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread DownloadRequestDownloadStatusChangeEvent");
        if (sDownloadListCallback != null && event.downloadIdList != null) {
            sDownloadListCallback.downloadStatusChanged(event.downloadIdList, event.downloadStatus);
        }
    }

    public void onEventBackgroundThread(VideoDownloadListLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread VideoDownloadListLoadEvent");
        if (sDownloadListCallback != null) {
            sDownloadListCallback.videoDownloadListLoadedCompleted(event.key, event.list);
        }
    }

    public void onEventBackgroundThread(AppDownloadListLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread AppDownloadListLoadEvent");
        if (sDownloadListCallback != null) {
            sDownloadListCallback.appDownloadListLoadedCompleted(event.key, event.list);
        }
    }

    public void onEventBackgroundThread(AppUpgradeDownloadListLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread AppUpgradeDownloadListLoadEvent");
        if (sDownloadListCallback != null) {
            sDownloadListCallback.appUpgradeDownloadListLoadedCompleted(event.key, event.list);
        }
    }

    /**
     * Detail results are forwarded as a list with the request key, like the download list handlers
     * above.
     */
    public void onEventBackgroundThread(QueryDownloadDetailInfoLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread QueryDownloadDetailInfoLoadEvent");
        if (sDownloadListCallback != null) {
            sDownloadListCallback.queryDownloadDetailInfoCompleted(event.key, event.list);
        }
    }

    /**
     * The loaded stream data and the content id are combined into one StreamUrlData for the
     * callback.
     */
    public void onEventBackgroundThread(StreamUrlLoadEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread StreamUrlLoadEvent");
        if (sStreamUrlLoadCallback != null) {
            sStreamUrlLoadCallback.streamUrlLoadedCompleted(event.key
                    , new StreamUrlData(event.data, event.id));
        }
    }

    /**
     * Other scan states are ignored without logging. Only completion reaches the scan callback,
     * and it carries no data.
     */
    public void onEventBackgroundThread(ScanStateEvent event) {
        // 1: scan completed
        if (event.state == 1) {
            Logger2.logInfo(TAG + "onEventBackgroundThread MediaScanStateEvent STATE_COMPLETED");
            if (sLocalVideoScanCallback != null) {
                sLocalVideoScanCallback.localVideoScanCompleted();
            }
        }
    }

    /**
     * The result goes to the video method or the app method depending on the event kind; if
     * neither isVideo nor isApp holds, nothing is forwarded. The failure message is normalized
     * through safeString.
     */
    public void onEventBackgroundThread(DownloadResultEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread DownloadResultEvent");
        if (sDownloadListCallback != null) {
            if (event.isVideo()) {
                sDownloadListCallback.downloadVideoResult(event.key, event.downloadRequest
                        , StringUtils.safeString(event.failureMsg));
            } else if (event.isApp()) {
                sDownloadListCallback.downloadAppResult(event.key, event.downloadRequest
                        , StringUtils.safeString(event.failureMsg));
            }
        }
    }

    /**
     * Connectivity and Wi-Fi flags are forwarded as two booleans.
     */
    public void onEventBackgroundThread(NetworkChangeEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread NetworkChangeEvent");
        if (sNetworkChangeCallback != null) {
            sNetworkChangeCallback.networkChange(event.isConnected, event.isWifi);
        }
    }

    /**
     * Only state 1 with a registered load callback is handled; every other state returns without
     * notifying. Each scanned VideoItem becomes a UnityVideoItem, the full list is delivered, and
     * then, for videos whose cached title is empty, summaries are requested and the updated items
     * are delivered a second time.
     */
    public void onEventBackgroundThread(final QueryResultEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread LocalMediaLoaderEvent");
        if (event.getState() == 1
                && sLocalVideoLoadCallback != null) {
            // 本地视频资源
            List<VideoItem> videoList = event.getVideos();
            // cachedVideos holds every converted item in sorted order. unfoundIds is a set, so a
            // video id shared by several files is requested only once.
            final ArrayList<UnityVideoItem> cachedVideos = new ArrayList<>();
            final HashSet<Long> unfoundIds = new HashSet<>();
            // 这里要用final, 否则异步线程里访问不到
            final HashMap<Long, UnityVideoItem> fChangedMap = new HashMap<>();
            // A null or empty list skips conversion, but the callback is still called below with
            // an empty list.
            if (videoList != null && !videoList.isEmpty()) {
                // Null items sort before non-null ones; non-null items sort by dateModified in
                // descending order. For example, values 100, 300 and 200 come out as 300, 200,
                // 100. Collections.sort is stable, so items with equal times keep their scan
                // order.
                Collections.sort(videoList, new Comparator<VideoItem>() {
                    @Override
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        if (lhs == null && rhs != null) {
                            return -1;
                        } else if (lhs != null && rhs == null) {
                            return 1;
                        } else if (lhs == null && rhs == null) {
                            return 0;
                        } else {
                            // newest first
                            if (lhs.dateModified > rhs.dateModified) {
                                return -1;
                            } else if (lhs.dateModified < rhs.dateModified) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                });
                // Null entries were sorted to the front and are skipped here, so they never reach
                // Unity.
                for (int i = 0; i < videoList.size(); i++) {
                    VideoItem videoItem = videoList.get(i);
                    if (videoItem != null) {
                        UnityVideoItem unityVideoItem = new UnityVideoItem();
                        unityVideoItem.durationInMillisecond = videoItem.duration;
                        unityVideoItem.fileSize = videoItem.size;
                        // View type and 3D type are looked up in VideoInfoCache by file path; for
                        // downloaded videos whose cached title is empty, the summary callback
                        // later overwrites them.
                        unityVideoItem.viewType = VideoInfoCache.getInstance().getViewType3(videoItem.filePath);
                        unityVideoItem.threeDType = VideoInfoCache.getInstance().getThreeDType3(videoItem.filePath);
                        // The name starts as the raw title and is replaced below only for
                        // downloaded videos whose cached title is known.
                        unityVideoItem.name = StringUtils.safeString(videoItem.title);
                        unityVideoItem.localPath = StringUtils.safeString(videoItem.filePath);
                        // Both conditions must hold. A file with a numeric title outside the video
                        // directory keeps its title as its name; a title "12345" inside it is read
                        // as videoId 12345.
                        if (StringPatterns.isNumeric(videoItem.title)
                                && StorageUtils.isInVideoDir(videoItem.filePath)) {
                            // 把videoId保存在videoItem.title字段中
                            long videoId = CommonUtils.parseLongOrDefault(videoItem.title, 0L);
                            unityVideoItem.thumbnailUrl = StringUtils.safeString(
                                    VideoInfoCache.getInstance().getThumbnailUrl(videoId));
                            // An empty cached title queues the id for a remote lookup and records
                            // the item under that id. If two files share an id, the map keeps only
                            // the later item, so only that item is updated when the summary
                            // arrives.
                            String videoName = VideoInfoCache.getInstance().getTitle(videoId);
                            if (TextUtils.isEmpty(videoName)) {
                                unfoundIds.add(videoId);
                                fChangedMap.put(videoId, unityVideoItem);
                            } else {
                                unityVideoItem.name = videoName;
                            }
                        }
                        cachedVideos.add(unityVideoItem);
                    }
                }
            }
            // The static slot is read once into a local, so the null check and the call use the
            // same reference even if another thread changes the slot meanwhile. The items
            // delivered here are the same objects the summary listener mutates later.
            ILocalVideoLoadCallback loadCallback = sLocalVideoLoadCallback;
            if (loadCallback != null) {
                loadCallback.localVideoLoadCompleted(cachedVideos);
            }
            // The remote lookup is only made when at least one id had no cached title.
            if (!unfoundIds.isEmpty()) {
                // The listener captures fChangedMap and updates the mapped items in place.
                // Summaries whose id is not in the map are ignored.
                VideoApi.getInstance().getVideoSummary(unfoundIds, new VideoSummaryListener() {
                    @Override
                    public void onGetVideoSummary(List<VideoThumbnailInfo> result) {
                        // Only items that received a summary are reported; if result is null or
                        // empty, nothing is sent.
                        ArrayList<UnityVideoItem> changedVideos = new ArrayList<>();
                        if (result != null && !result.isEmpty()) {
                            for (VideoThumbnailInfo videoInfo : result) {
                                UnityVideoItem videoItem = fChangedMap.get(videoInfo.getVideoId());
                                if (videoItem != null) {
                                    videoItem.name = StringUtils.safeString(videoInfo.getVideoName());
                                    videoItem.thumbnailUrl = StringUtils.safeString(videoInfo.getThumbnailUrl());
                                    videoItem.viewType = videoInfo.getViewType();
                                    videoItem.threeDType = videoInfo.getThreeDType();
                                    changedVideos.add(videoItem);
                                }
                            }
                        }
                        if (!changedVideos.isEmpty()) {
                            Logger2.logInfo(TAG + "onEventBackgroundThread LocalMediaLoaderEvent localVideoInfoChanged");
                            // This reads the static field when the summary arrives, so the update
                            // goes to whichever load callback is registered at that time, and is
                            // dropped when none is.
                            ILocalVideoLoadCallback loadCallback = sLocalVideoLoadCallback;
                            if (loadCallback != null) {
                                loadCallback.localVideoInfoChanged(changedVideos);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Login outcome: a success flag and the openId, normalized through safeString.
     */
    public void onEventBackgroundThread(PaymentBridge.AppSdkLoginEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread AppSdkLoginEvent");
        if (sAppSdkLoginCallback != null) {
            sAppSdkLoginCallback.appSdkLoginFinished(event.isSuccessful
                    , StringUtils.safeString(event.openId));
        }
    }

    /**
     * Order creation outcome: a success flag, the order id normalized through safeString, and the
     * fee value as given.
     */
    public void onEventBackgroundThread(PaymentBridge.AppPurchaseOrderCreateEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread AppPurchaseOrderCreateEvent");
        if (sAppPurchaseOrderCallback != null) {
            sAppPurchaseOrderCallback.appPurchaseOrderCreated(event.isSuccessful
                    , StringUtils.safeString(event.orderId), event.feeValue);
        }
    }

    /**
     * The order creation status is forwarded unchanged.
     */
    public void onEventBackgroundThread(PaymentBridge.CreatePayOrderEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread CreatePayOrderEvent");
        if (sPayOrderCreateCallback != null) {
            sPayOrderCreateCallback.payOrderCreated(event.status);
        }
    }

    /**
     * Only the success flag of the purchase query is forwarded.
     */
    public void onEventBackgroundThread(PaymentBridge.QueryAppPurchaseEvent event) {
        Logger2.logInfo(TAG + "onEventBackgroundThread QueryAppPurchaseEvent");
        if (sAppPurchaseQueryCallback != null) {
            sAppPurchaseQueryCallback.appPurchaseQueried(event.isSuccessful);
        }
    }

}
