/*
 * Click handler for a recommended video: it records a stat event and opens that recommendation in
 * a new detail screen.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;

final class RecommendationClickAction extends ThrottledClickListener {
    private VideoDetailInfo.Recommendation recommendation;
    private VideoDetailInfoActivity activity;

    RecommendationClickAction(VideoDetailInfoActivity activity, VideoDetailInfo.Recommendation recommendation) {
        this.activity = activity;
        this.recommendation = recommendation;
    }

    @Override
    public final void onThrottledClick() {
        // The event is logged before navigation, so each throttled click counts once even if the
        // start fails.
        CommonUtils.trackEvent("category_stat_count", "key_video_detail_recommend_btn");
        VideoDetailInfoActivity.startFromRecommendation(activity, recommendation);
    }
}
