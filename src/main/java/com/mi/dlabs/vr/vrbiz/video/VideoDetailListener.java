package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;

/**
 * 一个视频的详细信息的响应接口
 *
 */
public interface VideoDetailListener {
    /**
     * 一个视频的详细信息的响应函数
     *
     * @param detailInfo：视频详细信息
     */
    void onGetVideoDetail(VideoDetailInfo detailInfo);
}
