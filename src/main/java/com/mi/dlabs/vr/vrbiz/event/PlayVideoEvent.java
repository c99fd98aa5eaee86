/*
 * Describes a video to play from one of several sources: a detail record or a resource item, each
 * tagged with a stream flag, a download request, a single local item, or lists of local or
 * downloaded items. Each constructor fills exactly one source field and leaves the others null, so
 * a reader finds the source by checking which getter returns non-null. The two lists can only be
 * set through their setters, since no constructor takes them.
 */
package com.mi.dlabs.vr.vrbiz.event;

import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

import java.util.List;

public class PlayVideoEvent {
    private VideoDetailInfo videoDetailInfo;
    private VideoItem localVideoItem;
    private DownloadRequest downloadRequest;
    private VideoResItem videoResItem;
    private List<VideoItem> localVideoItemList;
    private List<DownloadRequest> downloadVideoItemList;

    //视频资源数据是否来自流媒体格式
    private boolean isStream = false;

    /**
     * Leaves every source null and isStream false; sources are then supplied through the setters.
     */
    public PlayVideoEvent() {

    }

    public PlayVideoEvent(VideoDetailInfo videoDetailInfo, boolean isStream) {
        this.videoDetailInfo = videoDetailInfo;
        this.isStream = isStream;
    }

    public PlayVideoEvent(VideoResItem videoResItem, boolean isStream) {
        this.videoResItem = videoResItem;
        this.isStream = isStream;
    }

    /**
     * Only the detail-record and resource-item constructors set isStream, so it stays false for
     * download and local sources.
     */
    public PlayVideoEvent(DownloadRequest downloadRequest) {
        this.downloadRequest = downloadRequest;
    }

    public PlayVideoEvent(VideoItem localVideoItem) {
        this.localVideoItem = localVideoItem;
    }

    public VideoDetailInfo getVideoDetailInfo() {
        return videoDetailInfo;
    }

    public void setVideoDetailInfo(VideoDetailInfo videoDetailInfo) {
        this.videoDetailInfo = videoDetailInfo;
    }

    public VideoItem getLocalVideoItem() {
        return localVideoItem;
    }

    public void setLocalVideoItem(VideoItem localVideoItem) {
        this.localVideoItem = localVideoItem;
    }

    public VideoResItem getVideoResItem() {
        return videoResItem;
    }

    public void setVideoResItem(VideoResItem videoResItem) {
        this.videoResItem = videoResItem;
    }

    public DownloadRequest getDownloadRequest() {
        return downloadRequest;
    }

    public void setDownloadRequest(DownloadRequest downloadRequest) {
        this.downloadRequest = downloadRequest;
    }

    public List<VideoItem> getLocalVideoItemList() {
        return localVideoItemList;
    }

    public void setLocalVideoItemList(List<VideoItem> localVideoItemList) {
        this.localVideoItemList = localVideoItemList;
    }

    public List<DownloadRequest> getDownloadVideoItemList() {
        return downloadVideoItemList;
    }

    public void setDownloadVideoItemList(List<DownloadRequest> downloadVideoItemList) {
        this.downloadVideoItemList = downloadVideoItemList;
    }

    /**
     * There is no setter for this flag, so it keeps the value chosen at construction.
     */
    public boolean isStream() {
        return isStream;
    }
}
