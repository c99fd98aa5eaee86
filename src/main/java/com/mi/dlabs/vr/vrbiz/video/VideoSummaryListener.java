package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;

import java.util.List;

/**
 * 查询到视频摘要后的回调
 */
public interface VideoSummaryListener {
    /**
     * @param videoSummaryList 查询到的结果
     */
    void onGetVideoSummary(List<VideoThumbnailInfo> videoSummaryList);

}
