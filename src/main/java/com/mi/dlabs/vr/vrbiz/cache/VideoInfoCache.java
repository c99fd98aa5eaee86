/*
 * Holds in-memory lookups keyed by remote video id for view type, 3D type, title and thumbnail
 * URL, plus view and 3D types keyed by an MD5 string. load() fills them once from local-video MD5
 * records, completed download requests and stored thumbnail records. After that, the EventBus
 * handlers keep them current from CachingVideoTypeEvent posts and from insert or update database
 * events. A type of -1 means unknown and is never stored, so both a miss and an unknown type read
 * back as -1, and a missing title or URL reads back as null.
 */
package com.mi.dlabs.vr.vrbiz.cache;

import android.text.TextUtils;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.downloadmanager.DownloadNotifier;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.util.VrDownloadManager;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.event.CachingVideoTypeEvent;
import com.mi.dlabs.vr.vrbiz.video.data.LocalVideoMD5Info;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoInfoCache {
    /**
     * Created eagerly when the class loads. Its constructor registers it with the default
     * EventBus, so both onEvent handlers receive posts from then on, even before load() is called.
     */
    private static final VideoInfoCache instance = new VideoInfoCache();
    private final Map<Long, Integer> viewTypes = new ConcurrentHashMap<>(128);
    private final Map<Long, Integer> threeDTypes = new ConcurrentHashMap<>(128);
    private final Map<Long, String> titles = new ConcurrentHashMap<>(128);
    private final Map<Long, String> thumbnailUrls = new ConcurrentHashMap<>(128);
    private final Map<String, Integer> md5ViewTypes = new ConcurrentHashMap<>(128);
    private final Map<String, Integer> md5ThreeDTypes = new ConcurrentHashMap<>(128);
    /**
     * Serializes load() and guards the loaded flag. The event handlers and getters do not take it,
     * so an event can update the maps while load() is running.
     */
    private Object lock = new Object();
    private boolean loaded = false;

    public static VideoInfoCache getInstance() {
        return instance;
    }

    private VideoInfoCache() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void load() {
        int timerId = Logger2.startTiming("VideoInfoCache load data");
        synchronized (lock) {
            // Only the first call fills the maps; later calls just take the lock and return. For
            // an id found in both completed downloads and thumbnail records, the thumbnail values
            // are written last and overwrite the download ones.
            if (!loaded) {
                viewTypes.clear();
                threeDTypes.clear();
                cacheLocalMd5Infos(DownloadNotifier.getLocalVideos());
                cacheDownloadRequests(DownloadRequestBuilder.getCompletedDownloads());
                cacheVideoThumbnails(VrDownloadManager.getAllThumbnails());
            }
            loaded = true;
        }
        Logger2.endTrace(timerId);
    }

    public final int getViewType3(String absVideoFilePath) {
        // Example: a path whose extension-less file name is "12345" looks up id 12345. A name that
        // is not a number parses to 0, and every writer stores only ids above 0, so the result is
        // -1.
        return getViewType2(CommonUtils.parseLongOrDefault(CommonUtils.getFileNameWithoutExt(absVideoFilePath), 0));
    }

    public final int getThreeDType3(String absVideoFilePath) {
        return getThreeDType2(CommonUtils.parseLongOrDefault(CommonUtils.getFileNameWithoutExt(absVideoFilePath), 0));
    }

    public final String getTitle(String id) {
        // An id string that does not parse becomes 0, which is never a key, so the result is null.
        return getTitle(CommonUtils.parseLongOrDefault(id, 0));
    }

    public final String getThumbnailUrl(String id) {
        return getThumbnailUrl(CommonUtils.parseLongOrDefault(id, 0));
    }

    public final String getTitle(long id) {
        return titles.get(id);
    }

    public final String getThumbnailUrl(long id) {
        return thumbnailUrls.get(id);
    }

    public final int getViewType2(long id) {
        Integer value = viewTypes.get(id);
        return value != null ? value : -1;
    }

    public final int getThreeDType2(long id) {
        Integer value = threeDTypes.get(id);
        return value != null ? value : -1;
    }

    public final void onEvent(CachingVideoTypeEvent event) {
        // Ids of 0 or below are dropped. Each type is written on its own, so an event with view
        // type 2 and 3D type -1 updates only the view type and keeps any earlier 3D type.
        if (event != null && event.getVideoId() > 0) {
            if (event.getViewType() != -1) {
                viewTypes.put(event.getVideoId(), event.getViewType());
            }
            if (event.getThreeDType() != -1) {
                threeDTypes.put(event.getVideoId(), event.getThreeDType());
            }
        }
    }

    public final void onEvent(DatabaseChangedEvent event) {
        // Each database event goes to the first dispatcher that claims it, in this order. For
        // download requests and thumbnail records, an event carrying a delete list leaves the
        // cache unchanged, and no branch removes entries.
        if (DownloadRequestBuilder.dispatchDatabaseEvent(event)) {
            if (event.getDeleteChangedDataList() == null) {
                Logger2.debug("VideoInfoCache insert & update DownloadRequest DatabaseChangedEvent");
                cacheDownloadRequests((List) event.getInsertChangedDataList());
                cacheDownloadRequests((List) event.getUpdateChangedDataList());
            }
        } else if (VrDownloadManager.notifyDatabaseChanged(event)) {
            if (event.getDeleteChangedDataList() == null) {
                Logger2.debug("VideoInfoCache insert & update VideoThumbnailInfo DatabaseChangedEvent");
                cacheVideoThumbnails((List) event.getInsertChangedDataList());
                cacheVideoThumbnails((List) event.getUpdateChangedDataList());
            }
        } else if (DownloadNotifier.dispatchDatabaseEvent(event)) {
            // MD5 records are applied without checking the delete list.
            Logger2.debug("VideoInfoCache insert & update LocalVideoMD5Info DatabaseChangedEvent");
            cacheLocalMd5Infos((List) event.getInsertChangedDataList());
            cacheLocalMd5Infos((List) event.getUpdateChangedDataList());
        }
    }

    private void cacheDownloadRequests(List<DownloadRequest> requests) {
        if (requests != null && !requests.isEmpty()) {
            for (DownloadRequest req : requests) {
                // Only video requests with a remote id above 0 are cached. An empty title or
                // thumbnail URL does not overwrite a value already stored for that id.
                if (req.isVideo() && req.getRemoteId() > 0) {
                    if (req.getExtraData() != null) {
                        if (req.getExtraData().getViewType() != -1) {
                            viewTypes.put(req.getRemoteId(), req.getExtraData().getViewType());
                        }
                        if (req.getExtraData().getThreeDType() != -1) {
                            threeDTypes.put(req.getRemoteId(), req.getExtraData().getThreeDType());
                        }
                    }

                    if (!TextUtils.isEmpty(req.getTitle())) {
                        titles.put(req.getRemoteId(), req.getTitle());
                    }

                    if (!TextUtils.isEmpty(req.getThumbnailUrl())) {
                        thumbnailUrls.put(req.getRemoteId(), req.getThumbnailUrl());
                    }
                }
            }
        }
    }

    private void cacheVideoThumbnails(List<VideoThumbnailInfo> thumbnails) {
        if (thumbnails != null && !thumbnails.isEmpty()) {
            for (VideoThumbnailInfo info : thumbnails) {
                // Null records and ids of 0 or below are skipped. Fields are copied one by one
                // under the same rules as for download requests.
                if (info != null && info.getVideoId() > 0) {
                    if (!TextUtils.isEmpty(info.getVideoName())) {
                        titles.put(info.getVideoId(), info.getVideoName());
                    }

                    if (!TextUtils.isEmpty(info.getThumbnailUrl())) {
                        thumbnailUrls.put(info.getVideoId(), info.getThumbnailUrl());
                    }

                    if (info.getViewType() != -1) {
                        viewTypes.put(info.getVideoId(), info.getViewType());
                    }

                    if (info.getThreeDType() != -1) {
                        threeDTypes.put(info.getVideoId(), info.getThreeDType());
                    }
                }
            }
        }
    }

    private void cacheLocalMd5Infos(List<LocalVideoMD5Info> md5Infos) {
        if (md5Infos != null && !md5Infos.isEmpty()) {
            for (LocalVideoMD5Info info : md5Infos) {
                // Records without an MD5 string are skipped, and only the two MD5-keyed maps are
                // written here.
                if (info != null && !TextUtils.isEmpty(info.getMd5())) {
                    if (info.getThreeDType() != -1) {
                        md5ThreeDTypes.put(info.getMd5(), info.getThreeDType());
                    }

                    if (info.getViewType() != -1) {
                        md5ViewTypes.put(info.getMd5(), info.getViewType());
                    }
                }
            }
        }
    }
}
