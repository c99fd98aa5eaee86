/*
 * Static entry points that load download lists, pause or resume downloads, and start video or app
 * downloads. Nearly every result is delivered as an EventBus event carrying the caller's key
 * rather than as a return value. Disk and database reads run on the IO executor; download starts
 * run on the network executor. A download start checks free space, looks for an existing request
 * with the same remote id and download type, and may resume or reuse it. Otherwise it fetches a
 * URL, deletes any stale partial file, builds a request and enqueues it. downloadAppForThor first
 * compares the installed version code to decide between no download, a normal download and an
 * upgrade download.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.bridgeforunity.event.AppDownloadListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.AppUpgradeDownloadListLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadResultEvent;
import com.mi.dlabs.vr.bridgeforunity.event.QueryDownloadDetailInfoLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.VideoDownloadListLoadEvent;
import com.mi.dlabs.vr.thorbiz.app.biz.AppInstallationInfoBiz;
import com.mi.dlabs.vr.thorbiz.app.data.AppInstallationInfo;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.app.AppDownloadUrlCallback;
import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;
import com.mi.dlabs.vr.vrbiz.app.dao.LocalInstalledAppCheckedManager;
import com.mi.dlabs.vr.vrbiz.app.dao.UserRelatedAppDao;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;
import com.mi.dlabs.vr.vrbiz.app.data.UserRelatedAppInfo;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.video.DownloadUrlListener;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListBridge {

    private static final String TAG = "DownloadListBridge";

    /**
     * 读取视频下载列表
     */
    public static void getVideoDownloadList(final String key) {
        // Runs on the IO executor, so the caller returns at once and receives the list later as a
        // VideoDownloadListLoadEvent tagged with key.
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                // Selects only records whose downloadType is 1, the type downloadVideo gives each
                // request it builds.
                List<DownloadRequest> list = DownloadRequestDao.getInstance().query(
                        "downloadType=1", null, null, null, null, null);

                ArrayList<Long> toDeleteList = new ArrayList<>();
                ArrayList<DownloadRequest> toDisplayList = new ArrayList<>();
                for (DownloadRequest downloadRequest : list) {
                    // Only records with status 8 are checked against disk; any other status is
                    // shown whether or not its file exists. Example: statuses 8 with file present,
                    // 8 with file missing, and 4 give a display list of the first and third
                    // records, and the second record's id is queued for deletion.
                    if (downloadRequest.getDownloadStatus() == 8) {
                        File file = new File(downloadRequest.getLocalPath());
                        if (!file.exists()) {
                            toDeleteList.add(downloadRequest.getDownloadId());
                            continue;
                        }
                    }
                    toDisplayList.add(downloadRequest);
                }

                // Posted before the deletion below, so the caller gets the filtered list without
                // waiting on the delete.
                EventBus.getDefault().post(new VideoDownloadListLoadEvent(key, toDisplayList));

                //删除无效的下载
                if (!toDeleteList.isEmpty()) {
                    // deleteDownloadsById takes a primitive array, so the boxed ids are unboxed
                    // into one of equal length.
                    long[] ids = new long[toDeleteList.size()];
                    for (int i = 0; i < toDeleteList.size(); i++) {
                        ids[i] = toDeleteList.get(i);
                    }
                    DownloadRequestBuilder.deleteDownloadsById(ids, false);
                }
            }
        });
    }

    /**
     * 读取App下载列表
     */
    public static void getAppDownloadList(final String key) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                // No missing-file filtering is done here, unlike the video list; whatever
                // getDownloadsTypeTwo returns is forwarded as is.
                EventBus.getDefault().post(new AppDownloadListLoadEvent(key, DownloadRequestBuilder.getDownloadsTypeTwo()));
            }
        });
    }

    /**
     * 读取App升级下载列表
     */
    public static void getAppUpgradeDownloadList(final String key) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                // Raw query for downloadType 3, the type downloadApp assigns when
                // isUpgradeDownload is true; no file check is made.
                EventBus.getDefault().post(new AppUpgradeDownloadListLoadEvent(key,
                        DownloadRequestDao.getInstance()
                                .query("downloadType=3", null, null, null, null, null)));
            }
        });
    }

    /**
     * 查询下载详细信息
     */
    public static void queryDownloadDetailInfo(final String key, final List<DownloadRequest> downloadRequestList) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                // The passed list is read on the IO thread after this method has returned, so
                // changing it meanwhile from the caller's thread would race with refreshDownloads.
                EventBus.getDefault().post(new QueryDownloadDetailInfoLoadEvent(key,
                        DownloadRequestManager.getInstance().refreshDownloads(downloadRequestList)));
            }
        });
    }

    /**
     * 继续下载
     */
    public static void resume(ArrayList<Long> downloadIDList) {
        // A null list is ignored and nothing is posted; an empty list still submits a task with a
        // zero-length array.
        if(downloadIDList == null) {
            return;
        }

        // The ids are copied on the caller's thread before submitting, so later changes to the
        // ArrayList do not affect which downloads are resumed; a null element throws
        // NullPointerException here on unboxing.
        final long[] downloadIDs = new long[downloadIDList.size()];
        for(int i = 0; i < downloadIDList.size(); i++) {
            downloadIDs[i] = downloadIDList.get(i);
        }
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                DownloadRequestManager.getInstance().resumeDownloads(downloadIDs);
            }
        });
    }

    /**
     * 暂停下载
     */
    public static void pause(ArrayList<Long> downloadIDList) {
        // Same shape as resume: null returns silently, and the ids are copied before the IO task
        // runs.
        if (downloadIDList == null) {
            return;
        }

        final long[] downloadIDs = new long[downloadIDList.size()];
        for (int i = 0; i < downloadIDList.size(); i++) {
            downloadIDs[i] = downloadIDList.get(i);
        }
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public void run() {
                DownloadRequestManager.getInstance().pauseDownloads(downloadIDs);
            }
        });
    }

    /**
     * 下载视频
     */
    public static void downloadVideo(final String key, final VideoResItem item) {
        // A null item returns without posting any event, so nothing arrives for this key.
        if (item == null) {
            return;
        }

        // The space check runs synchronously on the caller's thread against the item's declared
        // size, before any network work; on failure it posts a type-0 result with no request and a
        // message.
        if (!StorageUtils.hasEnoughSpace(item.getFileSize())) {
            EventBus.getDefault().post(new DownloadResultEvent(key, 0, null,
                    ScreenInfo.getAppContext().getString(R.string.bridge_insufficient_space_tip)));
            return;
        }

        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                // Looks up an existing type-1 request for this video id so that a paused or
                // finished download is not duplicated.
                DownloadRequest downloadRequest = DownloadRequestBuilder.findByRemoteId(item.getId(), 1);
                if (downloadRequest != null) {
                    if (downloadRequest.getDownloadStatus() == 4) {//恢复暂停
                        DownloadRequestManager.getInstance().resumeDownloads(new long[]{downloadRequest.getDownloadId()});
                        EventBus.getDefault().post(new DownloadResultEvent(key, 0, downloadRequest, null));
                        return;
                    } else if (downloadRequest.getDownloadStatus() == 8) {//下载成功了
                        // A status-8 record is reused only if the video file is still present;
                        // otherwise its record is deleted and control falls through to a fresh
                        // download. Statuses other than 4 and 8 fall through without touching the
                        // existing record.
                        if (VideoBridge.checkVideoIsExisted(item.getId(), item.getExtension())) {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 0, downloadRequest, null));
                            return;
                        } else {//文件没了，重新下
                            DownloadRequestBuilder.deleteDownload(downloadRequest.getDownloadId());
                        }
                    }
                }

                // The URL arrives in a callback, which does all the remaining work; every path
                // inside it posts exactly one DownloadResultEvent for key.
                VideoApi.getInstance().getVideoDownloadUrl(item.getId(), new DownloadUrlListener() {
                    @Override
                    public void onGetVideoDownloadUrl(String videoDownloadUrl) {
                        // A null or empty URL ends the attempt with an error event and no request.
                        if (TextUtils.isEmpty(videoDownloadUrl)) {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 0, null,
                                    ScreenInfo.getAppContext().getString(R.string.bridge_get_download_url_error)));
                            return;
                        }

                        // Any partial file at the downloading path is removed so the new download
                        // starts from an empty file.
                        String localPath = StorageUtils.getDownloadingVideoPath(item.getId(), item.getExtension());
                        File localFile = new File(localPath);
                        if (localFile.exists()) {
                            localFile.delete();
                        }

                        // Type 1 ties this record to getVideoDownloadList and to the
                        // findByRemoteId(id, 1) lookup above; total size comes from the item, not
                        // from the server.
                        DownloadRequest downloadRequest = new DownloadRequest();
                        downloadRequest.setDownloadType(1);
                        downloadRequest.setRemoteId(item.getId());
                        downloadRequest.setTitle(item.getName());
                        downloadRequest.setTotalSize(item.getFileSize());
                        downloadRequest.setUrl(videoDownloadUrl);
                        downloadRequest.setThumbnailUrl(item.getThumbnailUrl());
                        downloadRequest.setLocalPath(localPath);
                        downloadRequest.setFileExtension(item.getExtension());
                        // Duration, 3D type and view type travel with the request as extra data.
                        DownloadRequestExtraData downloadRequestExtraData = new DownloadRequestExtraData();
                        downloadRequestExtraData.setDuration(item.getDuration());
                        downloadRequestExtraData.setThreeDType(item.getThreeDType());
                        downloadRequestExtraData.setViewType(item.getViewType());
                        downloadRequest.setExtraData(downloadRequestExtraData);

                        // enqueueDownload reports success as a boolean; false posts the database
                        // error message instead of the request.
                        if (DownloadRequestManager.getInstance().enqueueDownload(downloadRequest)) {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 0, downloadRequest, null));
                        } else {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 0, null,
                                    ScreenInfo.getAppContext().getString(R.string.bridge_insert_db_error)));
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载APP
     */
    public static void downloadApp(String key, final AppDetailInfo detailInfo) {
        // A null detail returns without posting any event.
        if (detailInfo == null) {
            return;
        }

        // This public overload always passes false, so its requests are type 2.
        downloadApp(detailInfo.getId(), detailInfo.getFileSize(), detailInfo.getName(), detailInfo.getPackageName(),
                detailInfo.getThumbnailUrl(), detailInfo.getIconUrl(), key, false);
    }

    /**
     * isUpgradeDownload selects type 3 or type 2 for both the lookup and the new record, so a
     * normal and an upgrade download of the same app id are tracked as separate records.
     */
    private static void downloadApp(final long id, final long fileSize, final String title, final String packageName, final String
            thumbnailUrl, final String iconUrl, final String key, final boolean isUpgradeDownload) {
        // The space check uses the detail's fileSize, while the record's total size later comes
        // from the server's downloadSize; app results are posted with type 1.
        if (!StorageUtils.hasEnoughSpace(fileSize)) {
            EventBus.getDefault().post(new DownloadResultEvent(key, 1, null,
                    ScreenInfo.getAppContext().getString(R.string.bridge_insufficient_space_tip)));
            return;
        }

        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public void run() {
                DownloadRequest downloadRequest = DownloadRequestBuilder.findByRemoteId(id, isUpgradeDownload ? 3 : 2);
                if (downloadRequest != null) {
                    // A paused request is resumed and reported at once, without fetching a new
                    // URL.
                    if (downloadRequest.getDownloadStatus() == 4) {//恢复暂停
                        DownloadRequestManager.getInstance().resumeDownloads(new long[]{downloadRequest.getDownloadId()});
                        EventBus.getDefault().post(new DownloadResultEvent(key, 1, downloadRequest, null));
                        return;
                    } else if (downloadRequest.getDownloadStatus() == 8) {//下载成功了，重新下
                        // Unlike videos, a finished app download is never reused: its record is
                        // deleted and a new download follows.
                        DownloadRequestManager.getInstance().deleteDownload(downloadRequest.getDownloadId(), true);
                    }
                }

                AppDataManager.getInstance().getAppDownloadUrl(id, new AppDownloadUrlCallback() {
                    @Override
                    public void onGetAppDownloadUrl(String downloadUrl, long downloadSize) {
                        if (TextUtils.isEmpty(downloadUrl)) {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 1, null,
                                    ScreenInfo.getAppContext().getString(R.string.bridge_get_download_url_error)));
                            return;
                        }

                        // The path depends only on the id, so normal and upgrade downloads of one
                        // app share the same partial file, which is deleted here if present.
                        String localPath = StorageUtils.getDownloadingApkPath(id);
                        File localFile = new File(localPath);
                        if (localFile.exists()) {
                            localFile.delete();
                        }

                        DownloadRequest downloadRequest = new DownloadRequest();
                        downloadRequest.setDownloadType(isUpgradeDownload ? 3 : 2);
                        downloadRequest.setRemoteId(id);
                        downloadRequest.setTitle(title);
                        // Total size is the downloadSize returned with the URL, which may differ
                        // from the fileSize used for the space check.
                        downloadRequest.setTotalSize(downloadSize);
                        downloadRequest.setUrl(downloadUrl);
                        downloadRequest.setThumbnailUrl(thumbnailUrl);
                        downloadRequest.setLocalPath(localPath);
                        DownloadRequestExtraData downloadRequestExtraData = new DownloadRequestExtraData();
                        downloadRequestExtraData.setPackageName(packageName);
                        downloadRequest.setExtraData(downloadRequestExtraData);

                        // The app summary is saved with the current time before enqueueing, so it
                        // remains stored even if enqueueDownload fails.
                        AppSummaryInfo appSummaryInfo = new AppSummaryInfo();
                        appSummaryInfo.setPackageName(packageName);
                        appSummaryInfo.setRemoteId(id);
                        appSummaryInfo.setIconUrl(iconUrl);
                        appSummaryInfo.setThumbnailUrl(thumbnailUrl);
                        appSummaryInfo.setName(title);
                        appSummaryInfo.setUpdateTime(System.currentTimeMillis());
                        AppSummaryDao.getInstance().save(java.util.Collections.singletonList(appSummaryInfo));

                        if (DownloadRequestManager.getInstance().enqueueDownload(downloadRequest)) {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 1, downloadRequest, null));
                        } else {
                            EventBus.getDefault().post(new DownloadResultEvent(key, 1, null,
                                    ScreenInfo.getAppContext().getString(R.string.bridge_insert_db_error)));
                        }
                    }
                });
            }
        });
    }

    public static void downloadAppForThor(final String key, final AppDetailInfo detailInfo) {
        if (detailInfo == null) {
            return;
        }

        // The account id is read on the caller's thread and captured for the saves made here and
        // inside the timed task.
        final String accountId = VRAccountManager.getInstance().getAccountId();
        boolean isUpgradeDownload = false;
        // An installed app whose version code is at least the detail's gets no download, only
        // bookkeeping. A lower installed version makes this an upgrade download of type 3. An
        // installed app with no local info falls through as a normal type-2 download. Example:
        // installed 5 against detail 7 gives an upgrade; installed 7 against 7 gives bookkeeping
        // only.
        if (UtilsBridge.isAppInstalled(detailInfo.getPackageName())) {
            LocalInstalledAppInfo localInstalledAppInfo = StorageUtils.getInstalledAppInfo(detailInfo.getPackageName());
            if (localInstalledAppInfo != null) {
                if (localInstalledAppInfo.appVersionCode >= detailInfo.getVersionCode()) {
                    //App已经安装，再去请求一次下载URL，然后做处理
                    Logger2.log("app has been installed and appVersionCode >= detailInfo.getVersionCode()");

                    //异步执行
                    TimedTask timedTask = new TimedTask() {
                        // Runs on the ScreenInfo async thread; on success it saves records but
                        // posts no DownloadResultEvent, so only a URL failure is reported to key.
                        @Override
                        public void run() {
                            // The URL is fetched only to confirm the app is still downloadable; it
                            // is not used to start a download.
                            AppDataManager.getInstance().getAppDownloadUrl(detailInfo.getId(), new AppDownloadUrlCallback() {
                                @Override
                                public void onGetAppDownloadUrl(String downloadUrl, long downloadSize) {
                                    if (TextUtils.isEmpty(downloadUrl)) {
                                        EventBus.getDefault().post(new DownloadResultEvent(key, 1, null,
                                                ScreenInfo.getAppContext().getString(R.string.bridge_get_download_url_error)));
                                        return;
                                    } else {
                                        // 记录一条安装情况
                                        LocalInstalledAppCheckedInfo localInstalledAppCheckedInfo = new LocalInstalledAppCheckedInfo();
                                        // Marks this package, remote id and account as checked in
                                        // the local installed-app records.
                                        localInstalledAppCheckedInfo.setPackageName(detailInfo.getPackageName());
                                        localInstalledAppCheckedInfo.setRemoteId(detailInfo.getId());
                                        localInstalledAppCheckedInfo.setUuid(accountId);
                                        ArrayList<LocalInstalledAppCheckedInfo> localInstalledAppCheckedInfoArrayList = new ArrayList<>();
                                        localInstalledAppCheckedInfoArrayList.add(localInstalledAppCheckedInfo);
                                        LocalInstalledAppCheckedManager.getInstance().save(localInstalledAppCheckedInfoArrayList);
                                        //更新用户有关的App数据
                                        UserRelatedAppInfo userRelatedAppInfo = new UserRelatedAppInfo();
                                        // Same user-related record as the download path below, so
                                        // an already-installed app is linked to the account as
                                        // well.
                                        userRelatedAppInfo.setPackageName(detailInfo.getPackageName());
                                        userRelatedAppInfo.setRemoteId(detailInfo.getId());
                                        userRelatedAppInfo.setUuid(accountId);
                                        userRelatedAppInfo.setCommented(detailInfo.getCommented());
                                        UserRelatedAppDao.getInstance().save(java.util.Collections.singletonList(userRelatedAppInfo));

                                        //insert signature
                                        AppInstallationInfo appInstallationInfo = new AppInstallationInfo();
                                        appInstallationInfo.setPackageName(detailInfo.getPackageName());
                                        appInstallationInfo.setSignature(detailInfo.getPackageName());
                                        AppInstallationInfoBiz.insertAppInstallationInfo(appInstallationInfo);

                                        //insert summary
                                        AppSummaryInfo appSummaryInfo = new AppSummaryInfo();
                                        appSummaryInfo.setPackageName(detailInfo.getPackageName());
                                        appSummaryInfo.setRemoteId(detailInfo.getId());
                                        appSummaryInfo.setIconUrl(detailInfo.getIconUrl());
                                        appSummaryInfo.setThumbnailUrl(detailInfo.getThumbnailUrl());
                                        // Uses the detail's last update time, whereas downloadApp
                                        // stamps its summary with the current time.
                                        appSummaryInfo.setUpdateTime(detailInfo.getLastUpdateTime());
                                        appSummaryInfo.setName(detailInfo.getName());
                                        AppSummaryDao.getInstance().save(java.util.Collections.singletonList(appSummaryInfo));

                                    }
                                }
                            });
                        }
                    };
                    // The task is queued and the method returns at once, skipping the download
                    // path entirely.
                    ScreenInfo.getAsyncThread().postTimedTask(timedTask);
                    return;
                }

                isUpgradeDownload = true;
            }
        }

        //保存用户已下载的App信息
        UserRelatedAppInfo userRelatedAppInfo = new UserRelatedAppInfo();
        // Saved synchronously before downloadApp, so the record exists even if the space check or
        // URL fetch later fails.
        userRelatedAppInfo.setPackageName(detailInfo.getPackageName());
        userRelatedAppInfo.setRemoteId(detailInfo.getId());
        userRelatedAppInfo.setUuid(accountId);
        userRelatedAppInfo.setCommented(detailInfo.getCommented());
        UserRelatedAppDao.getInstance().save(java.util.Collections.singletonList(userRelatedAppInfo));
        //开始下载
        downloadApp(detailInfo.getId(), detailInfo.getFileSize(), detailInfo.getName(), detailInfo.getPackageName(),
                detailInfo.getThumbnailUrl(), detailInfo.getIconUrl(), key, isUpgradeDownload);
    }
}
