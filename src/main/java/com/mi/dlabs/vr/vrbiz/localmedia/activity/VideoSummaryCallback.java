/*
 * Receives video summaries from VideoApi and posts a PostSummaryRunnable to the main handler. As a
 * result, the activity's id set and adapter change only on the main thread.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.video.VideoSummaryListener;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;

import java.util.List;

final class VideoSummaryCallback implements VideoSummaryListener {

	VideoAlbumActivity activity;

	VideoSummaryCallback(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetVideoSummary(List<VideoThumbnailInfo> list) {
		ScreenInfo.getMainHandler().post(PostSummaryRunnable.create(this, list));
	}
}
