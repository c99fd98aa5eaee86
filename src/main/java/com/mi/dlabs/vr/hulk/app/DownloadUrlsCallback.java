/*
 * Turns the server's download-URL response into queued APK downloads for the apps the user left
 * selected on the recommend screen. Response items and the activity's recommendItems are each
 * indexed by the string form of their id, then the activity's selectedIds are walked in order. An
 * app is queued only if it has a package name, is not installed, fits in storage with the apps
 * already queued in this pass, and has a non-empty URL. Any replaceable older request and leftover
 * partial file are removed first. Each queued app is also saved as an AppSummaryInfo and reported
 * as a tracking event.
 */
package com.mi.dlabs.vr.hulk.app;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppDownloadUrlList;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.data.AppRecommendItem;
import com.mi.dlabs.vr.vrbiz.download.DownloadRequestManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.app.dao.AppSummaryDao;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DownloadUrlsCallback implements ResponseCallback {
    /**
     * Gives access to the activity whose selectedIds and recommendItems drive this callback.
     */
    private FetchDownloadUrlsTask task;

    DownloadUrlsCallback(FetchDownloadUrlsTask task) {
        this.task = task;
    }

    @Override
    public final void onFinished(boolean success, Object responseObj,
                                 ApiError error) {
        // The cast comes before the success check; a null response casts to null and is caught by
        // the condition below.
        VRAppDownloadUrlList downloadUrlList = (VRAppDownloadUrlList) responseObj;
        if (success
                && downloadUrlList != null && downloadUrlList.isSuccess()
                && downloadUrlList.data != null) {
            HulkAppRecommendActivity activity = this.task.activity;
            List<VRAppDownloadUrlList.VRAppDownloadUrlListItem> urls = downloadUrlList.data.list;
            if (urls != null && !urls.isEmpty()) {
                // Keyed by String.valueOf(id) so lookups match the string ids stored in
                // selectedIds; a repeated id in the response keeps its last item.
                Map<String, VRAppDownloadUrlList.VRAppDownloadUrlListItem> downloadUrlMap =
                        new HashMap<>();
                for (VRAppDownloadUrlList.VRAppDownloadUrlListItem urlItem : urls) {
                    downloadUrlMap.put(String.valueOf(urlItem.id), urlItem);
                }
                Map<String, AppRecommendItem> recommendMap = new HashMap<>();
                for (AppRecommendItem recommendItem : activity.recommendItems) {
                    recommendMap.put(String.valueOf(recommendItem.id), recommendItem);
                }
                // Running sum of fileSize for apps queued so far in this pass; skipped apps add
                // nothing.
                long totalSize = 0;
                for (String id : activity.selectedIds) {
                    // Ids with no matching recommend item are skipped silently.
                    AppRecommendItem item = recommendMap.get(id);
                    if (item != null) {
                        String pkg = item.packageName;
                        // The space check is cumulative: with 100 MB already queued and a 200 MB
                        // app next, hasEnoughSpace is asked about 300 MB, so later apps drop out
                        // once storage runs short.
                        if (!TextUtils.isEmpty(pkg)
                                && !CommonUtils.isPackageInstalled(pkg, activity) &&
                                StorageUtils.hasEnoughSpace(totalSize + item.fileSize)) {
                            VRAppDownloadUrlList.VRAppDownloadUrlListItem urlInfo = downloadUrlMap.get(id);
                            // A selected app the server returned no URL for is skipped without
                            // being counted toward totalSize.
                            if (urlInfo == null) {
                                continue;
                            }
                            String urlStr = urlInfo.url;
                            if (TextUtils.isEmpty(urlStr)) {
                                continue;
                            }
                            int downloadType = 2;
                            // Looks up an earlier request for the same remote id and type 2, so
                            // the same app is not queued twice.
                            DownloadRequest request = DownloadRequestBuilder.findByRemoteId(
                                    item.id, downloadType);
                            if (request != null) {
                                // an existing request is only replaced when its status is 8
                                if (request.getDownloadStatus() != 8) {
                                    continue;
                                }
                                // The old request is deleted before the new one is built, and the
                                // partial file below is removed as well, so the new download does
                                // not write into stale data.
                                DownloadRequestManager.getInstance().deleteDownload(
                                        request.getDownloadId(), true);
                            }
                            String path = StorageUtils.getDownloadingApkPath(item.id);
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            DownloadRequest downloadRequest = new DownloadRequest();
                            downloadRequest.setDownloadType(downloadType);
                            downloadRequest.setRemoteId(item.id);
                            downloadRequest.setTitle(item.name);
                            downloadRequest.setUrl(urlStr);
                            String thumbnail = item.thumbnailUrl;
                            // A null thumbnail becomes an empty string for the request, while the
                            // AppSummaryInfo below still receives the raw value.
                            if (thumbnail == null) {
                                thumbnail = "";
                            }
                            downloadRequest.setThumbnailUrl(thumbnail);
                            // Total size comes from the URL response entry, not from the recommend
                            // item's fileSize used in the space check.
                            downloadRequest.setTotalSize(urlInfo.fileSize);
                            boolean isWifiOn = CommonUtils.isWifi(activity);
                            // With no Wi-Fi the request is enqueued with status 4; on Wi-Fi the
                            // status is whatever the new DownloadRequest holds by default.
                            if (!isWifiOn) {
                                downloadRequest.setDownloadStatus(4);
                            }
                            downloadRequest.setLocalPath(path);
                            DownloadRequestExtraData data = new DownloadRequestExtraData();
                            // The package name is kept in extra data; LoadInstalledAppsTask and
                            // MyAppListAdapter later read it from there to match downloads to
                            // installed apps.
                            data.setPackageName(pkg);
                            downloadRequest.setExtraData(data);
                            DownloadRequestManager.getInstance().enqueueDownload(downloadRequest);
                            AppSummaryInfo app = new AppSummaryInfo();
                            app.setPackageName(pkg);
                            app.setRemoteId(item.id);
                            app.setThumbnailUrl(item.thumbnailUrl);
                            app.setName(item.name);
                            // Saves one summary per queued app, each call with a one-element list.
                            AppSummaryDao.getInstance().save(java.util.Collections.singletonList(app));
                            // Added only after the request is enqueued, so the next app's space
                            // check includes this one.
                            totalSize += item.fileSize;
                            // 统计此功能有多少用户进行安装
                            HashMap<String, String> params = new HashMap<>();
                            params.put("PackageName",
                                    pkg);
                            // A null name is sent as an empty string so the event parameters never
                            // carry null.
                            String name = item.name;
                            if (name == null) {
                                name = "";
                            }
                            params.put("AppName",
                                    name);
                            CommonUtils.trackEventWithParams(
                                    "category_stat_count",
                                    "key_app_preinstall_install",
                                    params);
                        }
                    }
                }
            }
        }
    }

}
