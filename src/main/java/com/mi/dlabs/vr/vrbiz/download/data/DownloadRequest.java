/*
 * One download job for a video, an app or an app upgrade, kept as a row of the vr_download table.
 * It moves between storage and memory three ways: toContentValues writes every column,
 * updateByContentValues and the ContentValues constructor read back only the keys given, and the
 * Cursor constructor reads each column by name. extraData travels as a JSON string built and
 * parsed by DownloadRequestExtraData. setDownloadedSize times each progress update to keep a
 * bytes-per-second speed, which getDownloadSpeedStr and getRequiredTimeStr format, and equality
 * and hashing rest on remoteId alone.
 */
package com.mi.dlabs.vr.vrbiz.download.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.vr.vrbiz.data.ResStatusInfo;

/**
 * 通用下载类
 */
public class DownloadRequest extends ResStatusInfo implements DbEntity {

    /**
     * 下载视频
     */
    public static final int DOWNLOAD_TYPE_VIDEO = 1;
    /**
     * 下载APK
     */
    public static final int DOWNLOAD_TYPE_APP = 2;
    /**
     * App升级（更新下载）
     */
    public static final int DOWNLOAD_TYPE_APP_UPGRADE = 3;

    /**
     * 下载请求状态
     */
    public static final int DOWNLOAD_STATUS_PENDING = 1;
    /**
     * Status values 1, 4 and 8 are stored as they are in the downloadStatus column, whose default
     * of 1 equals DOWNLOAD_STATUS_PENDING.
     */
    public static final int DOWNLOAD_STATUS_PAUSE = 4;
    public static final int DOWNLOAD_STATUS_COMPLETED = 8;

    /**
     * A reason code for downloadReason, kept apart from the status codes even though it shares the
     * value 4 with DOWNLOAD_STATUS_PAUSE.
     */
    public static final int DOWNLOAD_REASON_PAUSED_INSUFFICIENT_SPACE = 4;

    /**
     * 服务器端对应的Id
     */
    private long remoteId;
    /**
     * 下载任务唯一Id
     */
    private long downloadId;
    /**
     * 下载类型：视频、App
     */
    private int downloadType;
    /**
     * 下载状态：等待（排队）、暂停、成功
     */
    private int downloadStatus = DOWNLOAD_STATUS_PENDING;

    /**
     * downloadReason is neither written by toContentValues nor read by the Cursor constructor, so
     * it lives only in memory.
     */
    private int downloadReason;
    /**
     * 标题
     */
    private String title;
    /**
     * 总大小
     */
    private long totalSize;
    /**
     * 下载地址
     */
    private String url;

    /**
     * 本地文件存放地址
     */
    private String localPath;

    /**
     * 点击下载操作时间
     */
    private long createTime = System.currentTimeMillis();
    /**
     * 下载完成时间
     */
    private long completedTime;
    /**
     * 缩略图Url
     */
    private String thumbnailUrl;
    /**
     * 本地文件扩展名
     */
    private String fileExtension;

    /**
     * 扩展属性（存于extraData列）
     */
    private DownloadRequestExtraData extraData;

    /**
     * 最近一次下载量更新时间
     */
    private long downloadedSizeUpdateTime;

    /**
     * 最近一次的下载速度，单位字节/秒
     */
    private float downloadSpeed;


    /**
     * createTime already has a value from its field initializer and is refreshed here, and the
     * type defaults to video.
     */
    public DownloadRequest() {
        createTime = System.currentTimeMillis();
        downloadType = DOWNLOAD_TYPE_VIDEO;
    }

    /**
     * Fields missing from values keep their initializers (status PENDING, createTime now).
     * downloadType stays 0 because the video default is set only by the no-arg constructor.
     */
    public DownloadRequest(ContentValues values) {
        updateByContentValues(values);
    }

    public DownloadRequest(Cursor cursor) {
        // Column positions come from DownloadRequestBuilder.getColumnIndex rather than from the
        // cursor, so the cursor must lay out its columns the way that helper expects.
        // downloadReason and downloadedSize are not read here.
        remoteId = cursor.getLong(DownloadRequestBuilder.getColumnIndex("remoteId"));
        downloadId = cursor.getLong(DownloadRequestBuilder.getColumnIndex("downloadId"));
        downloadType = cursor.getInt(DownloadRequestBuilder.getColumnIndex("downloadType"));
        downloadStatus = cursor.getInt(DownloadRequestBuilder.getColumnIndex("downloadStatus"));
        title = cursor.getString(DownloadRequestBuilder.getColumnIndex("title"));
        totalSize = cursor.getLong(DownloadRequestBuilder.getColumnIndex("totalSize"));
        url = cursor.getString(DownloadRequestBuilder.getColumnIndex("url"));
        localPath = cursor.getString(DownloadRequestBuilder.getColumnIndex("localPath"));
        createTime = cursor.getLong(DownloadRequestBuilder.getColumnIndex("createTime"));
        completedTime = cursor.getLong(DownloadRequestBuilder.getColumnIndex("completedTime"));
        thumbnailUrl = cursor.getString(DownloadRequestBuilder.getColumnIndex("thumbnailUrl"));
        fileExtension = cursor.getString(DownloadRequestBuilder.getColumnIndex("fileExtension"));
        // An empty or null extraData column leaves extraData null rather than building an empty
        // object.
        String extraDataStr = cursor.getString(DownloadRequestBuilder.getColumnIndex("extraData"));
        parseItemsStr(extraDataStr);
    }

    public boolean isVideo() {
        return downloadType == DOWNLOAD_TYPE_VIDEO;
    }

    public boolean isApp() {
        return downloadType == DOWNLOAD_TYPE_APP;
    }

    public boolean isAppUpgrade() {
        return downloadType == DOWNLOAD_TYPE_APP_UPGRADE;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 总大小
     *
     * @return 不能为0，0变为1
     */
    public long getTotalSize() {
        // Any value not above zero, negatives included, is reported as 1, so the result can serve
        // as a divisor. toContentValues and getRequiredTimeStr still use the raw field.
        return totalSize > 0 ? totalSize : 1;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public DownloadRequestExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(DownloadRequestExtraData extraData) {
        this.extraData = extraData;
    }

    private void parseItemsStr(String itemsStr) {
        // A null or empty string leaves any existing extraData unchanged instead of clearing it.
        if (!TextUtils.isEmpty(itemsStr)) {
            extraData = new DownloadRequestExtraData(itemsStr);
        }
    }

    @Override
    public void setDownloadedSize(long downloadedSize) {
        // Speed is recomputed only when at least one whole second lies between updates, because
        // the gap is truncated to seconds. The first call, while downloadedSizeUpdateTime is 0,
        // stores size and time but keeps the old speed. Because the time is reset on every call,
        // updates that always come less than 1000 ms apart never change the speed. Example:
        // 1,000,000 bytes and then 3,000,000 bytes 2500 ms later give a gap of 2 s, so the speed
        // is 2,000,000 / 2 = 1,000,000 bytes/s.
        long now = System.currentTimeMillis();
        long diffSecond = 0;
        if (downloadedSizeUpdateTime > 0) {
            // 计算两次事件差（秒）
            diffSecond = Math.abs(now - downloadedSizeUpdateTime) / 1000;
        }

        // 计算两次事件内的数据量差
        float sizeDiff = Math.abs(downloadedSize - this.downloadedSize);
        this.downloadedSize = downloadedSize;
        downloadedSizeUpdateTime = now;

        // 计算下载速度
        if (diffSecond > 0) {
            downloadSpeed = sizeDiff / diffSecond;
        }
    }

    public long getDownloadedSizeUpdateTime() {
        return downloadedSizeUpdateTime;
    }

    public void setDownloadedSizeUpdateTime(long downloadedSizeUpdateTime) {
        this.downloadedSizeUpdateTime = downloadedSizeUpdateTime;
    }

    // ---------- 下面是对下载速度等计算 ---------

    /**
     * 返回下载速度字符串
     */
    public String getDownloadSpeedStr() {
        return CommonUtils.formatSize(downloadSpeed) + "/s";
    }

    /**
     * 返回下载所需时间
     */
    public String getRequiredTimeStr() {
        // A zero speed means no speed has been measured yet, and the method returns an empty
        // string instead of dividing by zero.
        if (downloadSpeed == 0) {
            return "";
        }
        // 剩余时间（秒）
        int requiredSecond = (int) (Math.abs(totalSize - downloadedSize) / downloadSpeed);
        return CommonUtils.formatDuration(requiredSecond * 1000);
    }

    public int getDownloadReason() {
        return downloadReason;
    }

    public void setDownloadReason(int downloadReason) {
        this.downloadReason = downloadReason;
    }

    @Override
    public ContentValues toContentValues() {
        // Null strings are stored as empty strings, and extraData is stored as its JSON text or as
        // "" when absent.
        ContentValues values = new ContentValues();
        values.put("remoteId", remoteId);
        values.put("downloadId", downloadId);
        values.put("downloadType", downloadType);
        values.put("downloadStatus", downloadStatus);
        values.put("title", StringUtils.nullToEmpty(title));
        values.put("totalSize", totalSize);
        values.put("url", StringUtils.nullToEmpty(url));
        values.put("localPath", StringUtils.nullToEmpty(localPath));
        values.put("createTime", createTime);
        values.put("completedTime", completedTime);
        values.put("thumbnailUrl", StringUtils.nullToEmpty(thumbnailUrl));
        values.put("fileExtension", StringUtils.nullToEmpty(fileExtension));
        values.put("extraData", extraData != null ? StringUtils.nullToEmpty(extraData.toJSONString()) : "");
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        // A null values argument does nothing, and only the keys present are assigned. Numeric
        // keys must hold non-null values, since they are unboxed into primitive fields.
        if (values != null) {
            if (values.containsKey("remoteId")) {
                remoteId = values.getAsLong("remoteId");
            }
            if (values.containsKey("downloadId")) {
                downloadId = values.getAsLong("downloadId");
            }
            if (values.containsKey("downloadType")) {
                downloadType = values.getAsInteger("downloadType");
            }
            if (values.containsKey("downloadStatus")) {
                downloadStatus = values.getAsInteger("downloadStatus");
            }
            if (values.containsKey("title")) {
                title = values.getAsString("title");
            }
            if (values.containsKey("totalSize")) {
                totalSize = values.getAsLong("totalSize");
            }
            if (values.containsKey("url")) {
                url = values.getAsString("url");
            }
            if (values.containsKey("localPath")) {
                localPath = values.getAsString("localPath");
            }
            if (values.containsKey("createTime")) {
                createTime = values.getAsLong("createTime");
            }
            if (values.containsKey("completedTime")) {
                completedTime = values.getAsLong("completedTime");
            }
            if (values.containsKey("thumbnailUrl")) {
                thumbnailUrl = values.getAsString("thumbnailUrl");
            }
            if (values.containsKey("fileExtension")) {
                fileExtension = values.getAsString("fileExtension");
            }
            // An empty extraData string keeps the current extraData object, as parseItemsStr skips
            // it.
            if (values.containsKey("extraData")) {
                parseItemsStr(values.getAsString("extraData"));
            }

        }
    }

    public boolean isValid() {
        // Only url decides validity; title, ids and paths are not checked.
        return !TextUtils.isEmpty(url);
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        DownloadRequest that = (DownloadRequest) object;

        // Requests with the same remoteId are equal whatever their other fields, so two unsaved
        // requests that both have remoteId 0 compare equal.
        return remoteId == that.remoteId;

    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of remoteId. Equal remoteIds still give equal hashes, as
        // equals requires.
        return (int) remoteId;
    }
}
