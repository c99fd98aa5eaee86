/*
 * Holds the download state of one resource as one of five status codes, together with a count of
 * bytes downloaded so far. A new object starts as needing download with a size of 0. Each
 * predicate method compares the status with exactly one constant.
 */
package com.mi.dlabs.vr.vrbiz.data;

/**
 * 资源状态信息
 */
public class ResStatusInfo {
    public static final int STATUS_NEED_DOWNLOAD = 0;//需要下载

    public static final int STATUS_DOWNLOADING = 1;//下载中

    public static final int STATUS_DOWNLOADING_PAUSE = 2;//暂停下载

    public static final int STATUS_DOWNLOAD_COMPLETED = 3;//下载完成

    public static final int STATUS_EXISTED = 4;//本地已存在


    /**
     * setStatus does not check its range. A value outside 0–4 makes every predicate below return
     * false.
     */
    protected int status;//资源状态： 0 需要下载， 1 下载中， 2 暂停下载，3 下载完成，4 本地已存在

    protected long downloadedSize;//已下载大小

    public ResStatusInfo() {
        this.status = STATUS_NEED_DOWNLOAD;

        this.downloadedSize = 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadedSize() {
        // A negative stored size reads back as 0, but the setter stores whatever value it is
        // given.
        return (downloadedSize >= 0)?downloadedSize:0;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * 是否需要下载
     */
    public boolean needDownload() {
        return (this.status == STATUS_NEED_DOWNLOAD);
    }

    /**
     * 是否已存在
     */
    public boolean isExisted() {
        return (this.status == STATUS_EXISTED);
    }

    /**
     * 是否下载完成
     */
    public boolean isResStatusDownloadCompleted() {
        return (this.status == STATUS_DOWNLOAD_COMPLETED);
    }

    /**
     * 是否下载中
     */
    public boolean isResStatusDownloading() {
        return (this.status == STATUS_DOWNLOADING);
    }

    /**
     * 是否暂停下载
     */
    public boolean isResStatusDownloadingPause() {
        return (this.status == STATUS_DOWNLOADING_PAUSE);
    }
}
